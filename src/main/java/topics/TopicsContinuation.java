package topics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopicsContinuation extends ContinuationImpl {
   public TopicsBackend backend;
   /**
    * The highest bit is set by invokeSuspend before getTopics is re-entered.
    */
   public int labelBits;
   public Object result;
   public final TopicsBackend owner;

   public TopicsContinuation(TopicsBackend owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   // Stores the result, marks the continuation as resumed and re-enters the suspending call.
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.labelBits |= Integer.MIN_VALUE;
      // Re-entry passes null as the request argument.
      return TopicsBackend.getTopics(this.owner, null, this);
   }
}
