/*
 * Wraps a non-null list of topics whose equality ignores order. Two lists are equal when they have
 * the same size and the same set of elements, and the hash also comes from that set, so equal
 * objects hash alike.
 */
package topics;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class Topics {
   public final List topics;

   public Topics(List topics) {
      Intrinsics.checkNotNullParameter(topics, "topics");
      this.topics = topics;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Topics)) {
         return false;
      } else {
         List ownTopics = this.topics;
         int size = ownTopics.size();
         Topics otherTopics = (Topics)other;
         // The size check comes first. Duplicates can still match: [A,A,B] and [A,B,B] both have
         // size 3 and set {A,B}, so they are equal.
         if (size != otherTopics.topics.size()) {
            return false;
         } else {
            // Order of the topics does not matter for equality.
            HashSet ownSet = new HashSet(ownTopics);
            return Intrinsics.areEqual(ownSet, new HashSet(otherTopics.topics));
         }
      }
   }

   @Override
   public final int hashCode() {
      // Hashing the set rather than the list keeps the hash independent of order, consistent with
      // equals.
      return Objects.hash(new HashSet(this.topics));
   }

   @Override
   public final String toString() {
      return "Topics=" + this.topics;
   }
}
