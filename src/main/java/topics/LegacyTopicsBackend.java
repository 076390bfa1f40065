/*
 * Topics backend that adds nothing to TopicsBackend for the given TopicsManager.
 */
package topics;

import android.adservices.topics.TopicsManager;

public final class LegacyTopicsBackend extends TopicsBackend {
   public LegacyTopicsBackend(TopicsManager manager) {
      super(manager);
   }
}
