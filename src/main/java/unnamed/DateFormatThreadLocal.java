/*
 * Creates a fresh DateFormatHolder for each thread the first time DateUtils asks for one.
 */
package unnamed;

final class DateFormatThreadLocal extends ThreadLocal
{
	@Override
	protected final Object initialValue()
	{
		return new DateFormatHolder();
	}
}
