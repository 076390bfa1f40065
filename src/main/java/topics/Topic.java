/*
 * Value object for one topic, identified by taxonomy version, model version and topic code. equals
 * compares all three fields and hashCode combines them.
 */
package topics;

public final class Topic {
   public final long modelVersion;
   public final int topicCode;
   public final long taxonomyVersion;

   public Topic(int topicCode, long taxonomyVersion, long modelVersion) {
      this.taxonomyVersion = taxonomyVersion;
      this.modelVersion = modelVersion;
      this.topicCode = topicCode;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Topic)) {
         return false;
      } else {
         Topic topic = (Topic)other;
         return this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
      }
   }

   @Override
   public final int hashCode() {
      // Each long is folded to int by XORing its high and low halves, then combined as
      // (taxonomy*31 + model)*31 + code. Example: taxonomy 2, model 5, code 10 gives (62 + 5)*31 +
      // 10 = 2087.
      int hash = (int)((this.taxonomyVersion ^ this.taxonomyVersion >>> 32) * 31);
      return (hash + (int)(this.modelVersion ^ this.modelVersion >>> 32)) * 31 + this.topicCode;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("TaxonomyVersion=");
      builder.append(this.taxonomyVersion);
      builder.append(", ModelVersion=");
      builder.append(this.modelVersion);
      builder.append(", TopicCode=");
      builder.append(this.topicCode);
      builder.append(" }");
      // The prefix is prepended last, giving "Topic { TaxonomyVersion=..., ModelVersion=...,
      // TopicCode=... }".
      return "Topic { " + builder.toString();
   }
}
