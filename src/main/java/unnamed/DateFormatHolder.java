/*
 * Holds one yyyy-MM-dd SimpleDateFormat in dateFormat. DateFormatThreadLocal gives each thread its
 * own holder because SimpleDateFormat keeps mutable state.
 */
package unnamed;

import java.text.SimpleDateFormat;

final class DateFormatHolder
{
	public final SimpleDateFormat dateFormat;
	
	{
		new SimpleDateFormat("yyyy-MM-dd HH:mm");
		new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		new SimpleDateFormat("yyyy-MM");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		new SimpleDateFormat("yyyy年MM月dd");
		new SimpleDateFormat("yyyy/MM/dd");
		new SimpleDateFormat("HH:mm");
		new SimpleDateFormat("MM月dd日");
		new SimpleDateFormat("MM-dd");
	}
};
