/*
 * Draws minNumber plus seven random bits (0 to 127), redrawing until the value lies within
 * minNumber to maxNumber inclusive.
 */
import java.util.Random;

public final class RangedRandom extends Random {

    public RangedRandom() 
    {
      super();
    }


    public final int nextInRange(int minNumber, int maxNumber) 
    {
        int nextNumber = minNumber + super.next(7);
        while (nextNumber < minNumber || nextNumber > maxNumber) 
        {
            nextNumber = minNumber + super.next(7);
        }
        return nextNumber;
    }
}
