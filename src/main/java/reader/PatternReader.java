/*
 * Abstract OneDReader base that gives subclasses reusable scratch arrays plus static helpers that
 * adjust widths by rounding error, check a count ratio and pick a match from a pattern table. The
 * arrays are allocated once per instance and the getters return them without copying, so each
 * decode overwrites them.
 */
package reader;

import com.google.zxing.oned.OneDReader;

import com.google.zxing.NotFoundException;

public abstract class PatternReader extends OneDReader {
   private final int[] oddCounts = new int[4];
   private final int[] counters = new int[8];
   private final float[] oddRoundingErrors = new float[4];
   private final float[] evenRoundingErrors = new float[4];
   private final int[] oddWidths = new int[counters.length / 2];
   private final int[] evenWidths = new int[counters.length / 2];

   protected PatternReader() {
   }

   /**
    * Decrements the width with the smallest rounding value, taking the first index on ties; for
    * example, rounding {0.3, -0.2, 0.1, -0.2} decrements widths[1].
    */
   protected static void decrementMinError(int[] widths, float[] rounding) {
      int min = 0;
      float minv = rounding[0];

      for (int i = 1; i < widths.length; i++) {
         float r = rounding[i];

         if (r < minv) {
            min = i;
            minv = r;
         }
      }

      widths[min]--;
   }

   /**
    * Mirror of decrementMinError: increments the width at the first index with the largest
    * rounding value.
    */
   protected static void incrementMaxError(int[] widths, float[] rounding) {
      int min = 0;
      float minv = rounding[0];

      for (int i = 1; i < widths.length; i++) {
         float r = rounding[i];

         if (r > minv) {
            min = i;
            minv = r;
         }
      }

      widths[min]++;
   }

   /**
    * Needs at least four counts. The first two over the first four must lie within the two bounds,
    * and the largest count must be under ten times the smallest; for example, {8, 9, 2, 1} gives
    * 17/20 = 0.85 and 9 < 10, so it is valid.
    */
   protected static boolean isValidRatio(int[] counts) {
      int max = Integer.MIN_VALUE;
      int min = Integer.MAX_VALUE;

      for (int counter : counts) {
         if (counter > max) {
            max = counter;
         }

         if (counter < min) {
            min = counter;
         }
      }

      int oddTotal = counts[0] + counts[1];
      float oddRatio = (float) oddTotal / (oddTotal + counts[2] + counts[3]);
      if (oddRatio < 0.79166669F || oddRatio > 0.89285713F) {
         return false;
      } else if (max < 10 * min) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns the first row with overall variance under 0.2 and no single element over 0.45, not
    * the best-scoring row; if no row matches, throws NotFoundException.
    */
   protected static int findBestMatch(int[] widths, int[][] cache) throws NotFoundException {
      for (int i = 0; i < cache.length; i++) {
         float err = OneDReader.patternMatchVariance(widths, cache[i], 0.45F);

         if (err < 0.2F) {
            return i;
         }
      }

      throw NotFoundException.getNotFoundInstance();
   }

   protected final int[] getCounters() {
      return this.counters;
   }

   protected final int[] getOddCounts() {
      return this.oddCounts;
   }

   protected final int[] getEvenWidths() {
      return this.evenWidths;
   }

   protected final float[] getEvenRoundingErrors() {
      return this.evenRoundingErrors;
   }

   protected final int[] getOddWidths() {
      return this.oddWidths;
   }

   protected final float[] getOddRoundingErrors() {
      return this.oddRoundingErrors;
   }

}
