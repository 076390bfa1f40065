package topics;

import g4.e_2;
import i4.c_2;

public final class TopicsContinuation extends c_2 {
   public TopicsBackend backend;
   /**
    * The highest bit is set by f before getTopics is re-entered.
    */
   public int labelBits;
   public Object result;
   public final TopicsBackend owner;

   public TopicsContinuation(TopicsBackend owner, e_2 completion) {
      super(completion);
      this.owner = owner;
   }

   // Stores the result, marks the continuation as resumed and re-enters the suspending call.
   @Override
   public final Object f(Object result) {
      this.result = result;
      this.labelBits |= Integer.MIN_VALUE;
      // Re-entry passes null as the request argument.
      return TopicsBackend.getTopics(this.owner, null, this);
   }
}
