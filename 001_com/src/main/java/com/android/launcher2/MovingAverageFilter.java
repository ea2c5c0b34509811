/*
 * Smooths a stream of scores by averaging each new score with up to four earlier ones. Until five
 * scores are in, it divides by the number seen so far, so scores 4 and then 2 give 4 and then
 * (2+4)/2 = 3. After that it always divides by 5. If a score's sign is opposite that of the
 * previous nonzero score, the history is cleared first, so that score is divided by 5 on its own.
 */
package com.android.launcher2;

public class MovingAverageFilter
{

    private float[] history = new float[] {
    		0.0f, 0.0f, 0.0f, 0.0f
    };
    private boolean filling = true;
    private float lastValue = 0.0f;
    private int mCount = 0;

    private float sum(float[] h)
    {
      float sum = 0;
      for (float val : h) {
        sum += val;
      }
      return sum;
    }

    /**
     * Moves each entry one slot toward the end and drops the oldest; filter then writes the new
     * score into slot 0.
     */
    private void shiftHistory(float[] h)
    {
      for (int k = h.length - 2; k >= 0; k--) {
        h[(k + 1)] = h[k];
      }
    }

    public float filter(float score)
    {
      float sign1 = Math.signum(lastValue);
      float sign2 = Math.signum(score);
      float result = 0;
      if (filling) {
        result = score + sum(history);
        result /= mCount+1;
      } else {
        if ((sign1 != sign2) && (sign2 != 0.0f) && (sign1 != 0.0f)) {
          reset();
        } else {
          filling = false;
        }
        result = score + sum(history);
        result /= (history.length+1);
      }
      shiftHistory(history);

	   mCount++;
      if (mCount > history.length && filling) {
        filling = false;
      }
      history[0] = score;
      lastValue = score;
      return result;
    }

    public void reset()
    {
      int len = history.length;
      for (int i = 0; i < len; i++) {
        history[i] = 0.0f;
      }
      filling = true;
	  mCount = 0;
    }

    public void resetLastValue() {
      lastValue = 0.0f;
    }
}
