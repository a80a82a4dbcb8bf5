package unnamed;

import com.jalsania.recite.view.ReciteDatePicker;

import net.simonvt.numberpicker.NumberPicker;

/**Converts an int value to another String value, created in order to
 * adjust the format of the number int less than ten*/
public final class TwoDigitFormatter implements NumberPicker.Formatter 
{
	public TwoDigitFormatter(ReciteDatePicker reciteDatePicker){

	}

    /**
     * Convert the value <code>int</code>(less than ten) to a String format
     */
	@Override
	public final String format(int value) 
	{
        // Pads 0..9 to two digits, so 7 becomes "07". Values of 10 and above are unchanged.
        return (value < 10) ? "0" + value : new StringBuilder(String.valueOf(value)).toString();
    }
}
