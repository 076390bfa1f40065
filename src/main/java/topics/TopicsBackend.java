/*
 * Turns the platform's callback-based Topics API into a Kotlin suspending call. toPlatformRequest
 * maps the app's request; getTopics sends it, suspends until the OutcomeReceiver answers, and then
 * maps the platform topics into the app's Topic list. A TopicsContinuation carries the label and
 * the platform's answer between the first entry and the resumed one.
 */
package topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.os.OutcomeReceiver;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Asks the platform's TopicsManager for the topics of a request.
 */
public abstract class TopicsBackend {
   public final TopicsManager manager;

   public TopicsBackend(TopicsManager manager) {
      this.manager = manager;
   }

   public GetTopicsRequest toPlatformRequest(TopicsRequest request) {
      // Fails at once with an exception naming "request" if it is null.
      Intrinsics.checkNotNullParameter(request, "request");
      // Only the ads SDK name is passed on; every other builder option keeps its platform default.
      return new GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName).build();
   }

   /**
    * The suspending call: label 0 asks the platform and suspends, label 1 turns the platform's
    * answer, kept in the continuation's result, into Topics.
    */
   public static Object getTopics(TopicsBackend backend, TopicsRequest request, Continuation completion) {
      TopicsContinuation continuation;
      // A TopicsContinuation with the sign bit set is a resumption, and subtracting
      // Integer.MIN_VALUE clears that bit: MIN_VALUE + 1 becomes label 1. Any other completion
      // means a first call, which gets a fresh continuation wrapping it.
      if (completion instanceof TopicsContinuation && (((TopicsContinuation) completion).labelBits & Integer.MIN_VALUE) != 0) {
         continuation = (TopicsContinuation) completion;
         continuation.labelBits -= Integer.MIN_VALUE;
      } else {
         continuation = new TopicsContinuation(backend, completion);
      }
      Object result = continuation.result;
      // Label 0 records the backend and moves to label 1 before asking, so any later resumption
      // takes the mapping branch.
      if (continuation.labelBits == 0) {
         continuation.backend = backend;
         continuation.labelBits = 1;
         // SafeContinuation lets the answer arrive either before or after getOrThrow without
         // resuming twice.
         SafeContinuation answer = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
         // Runnable::run runs the receiver directly on whatever thread the platform delivers it,
         // with no handoff to another thread.
         backend.manager.getTopics(backend.toPlatformRequest(request), Runnable::run, new OutcomeReceiver<GetTopicsResponse, Exception>() {
            @Override
            public void onResult(GetTopicsResponse response) {
               answer.resumeWith(response);
            }

            @Override
            public void onError(Exception error) {
               answer.resumeWith(ResultKt.createFailure(error));
            }
         });
         // Gives the response at once if the callback has already fired, and throws if it has
         // already failed. Otherwise it gives COROUTINE_SUSPENDED, which is passed up so the
         // caller suspends.
         result = answer.getOrThrow();
         if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
         }
      } else {
         // On resumption the stored result is either the response or a failure; a failure is
         // rethrown here.
         ResultKt.throwOnFailure(result);
      }
      List<Topic> topics = new ArrayList<>();
      // Keeps the platform's order and copies the topic id, taxonomy version and model version of
      // each topic.
      for (android.adservices.topics.Topic topic : ((GetTopicsResponse) result).getTopics()) {
         topics.add(new Topic(topic.getTopicId(), topic.getTaxonomyVersion(), topic.getModelVersion()));
      }
      return new Topics(topics);
   }
}
