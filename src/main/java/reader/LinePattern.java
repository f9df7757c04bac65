/*
 * Holds a decoded pattern value with its counts and the start and end points of the row where it
 * was found; both points share y as their vertical coordinate.
 */
package reader;

import com.google.zxing.ResultPoint;

public final class LinePattern {
   private final int value;
   private final int[] counts;
   private final ResultPoint[] points;

   public LinePattern(int value, int[] counts, int startX, int endX, int y) {
      this.value = value;
      this.counts = counts;
      float middleY = y;
      this.points = new ResultPoint[]{new ResultPoint(startX, middleY), new ResultPoint(endX, middleY)};
   }

   public ResultPoint[] getPoints() {
      return this.points;
   }

   public int[] getCounts() {
      return this.counts;
   }

   public int getValue() {
      return this.value;
   }

   /**
    * Equality and hash use only value, so patterns with the same value on different rows or at
    * different positions are equal.
    */
   public boolean equals(Object o) {
      if (!(o instanceof LinePattern)) {
         return false;
      } else {
         LinePattern other = (LinePattern)o;
         return this.value == other.value;
      }
   }

   public int hashCode() {
      return this.value;
   }
}
