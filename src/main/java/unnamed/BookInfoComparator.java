/*
 * Orders BookInfo objects by the char code of the first character of getFirstLetter(), so
 * uppercase letters sort before lowercase ones and books that share that character compare equal.
 */
package unnamed;

import com.jalsania.recite.entity.net.BookInfo;

import java.util.Comparator;

public final class BookInfoComparator implements Comparator
{
    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        int retValue = 0;
        // Raw Comparator: an argument that is not a BookInfo throws ClassCastException, and an
        // empty first-letter string throws at charAt(0).
        BookInfo bInfo1 = (BookInfo) paramObject1;
        BookInfo bInfo2 = (BookInfo) paramObject2;
        
        if (bInfo1.getFirstLetter().charAt(0) > bInfo2.getFirstLetter().charAt(0))
    	{
        	retValue = 1;
    	}
        else if (bInfo1.getFirstLetter().charAt(0) < bInfo2.getFirstLetter().charAt(0))
    	{
        	retValue = -1;
    	}
		return retValue;
    }
}
