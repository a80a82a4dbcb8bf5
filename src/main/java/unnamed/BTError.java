/*
 * Holds an error as an ErrorCode, an optional message and an optional BTError cause, so errors can
 * be chained. It is a plain object, not a Throwable. log writes the whole chain as a single
 * warning.
 */
package unnamed;

import android.util.Log;

public class BTError
{
  private ErrorCode code;
  private BTError cause;
  public String message;

  public BTError(ErrorCode code)
  {
    this.code = code;
  }

  public BTError(ErrorCode code, String message)
  {
    this.code = code;
    this.message = message;
  }

  public BTError(ErrorCode code, BTError cause)
  {
    this.code = code;
    this.cause = cause;
  }

  public BTError(ErrorCode code, String message, BTError cause)
  {
    this.code = code;
    this.message = message;
    this.cause = cause;
  }

  @Override
  public String toString()
  {
    String result;

    // The cause is rendered recursively after "@:" on a new line. For example, NET_ERROR with a
    // NET_ERROR cause and no messages prints "msg=null" once for each level.
    if (this.cause != null)
    {
      String causeText = "@:" + this.cause.toString();
      result = "BTError [code=" + this.code + ", msg=" + this.message + "\n" + causeText;
    }
    else
    {
      result = "BTError [code=" + this.code + ", msg=" + this.message + "\n";
    }
    return result;
  }

  public final void log()
  {
    Log.w("BTError", toString());
  }
}
