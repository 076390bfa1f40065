/*
 * Topics backend whose conversion to the platform GetTopicsRequest sets both the ads SDK name and
 * the record-observation flag.
 */
package topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

import kotlin.jvm.internal.Intrinsics;

public final class ModernTopicsBackend extends TopicsBackend {
   public ModernTopicsBackend(TopicsManager manager) {
      super(manager);
   }

   // Also forwards the observation flag to the platform request.
   @Override
   public final GetTopicsRequest toPlatformRequest(TopicsRequest request) {
      // A null request throws here before any field is read.
      Intrinsics.checkNotNullParameter(request, "request");
      GetTopicsRequest platformRequest = new GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName).setShouldRecordObservation(request.shouldRecordObservation).build();
      // The message string is the Kotlin source expression shown if build returned null.
      Intrinsics.checkNotNullExpressionValue(platformRequest, "Builder()\n            .s…ion)\n            .build()");
      return platformRequest;
   }
}
