/*
 * A final BTError subclass that adds no state. Each of its four constructors passes its arguments
 * to the matching BTError constructor.
 */
package unnamed;

public final class BTErrorException extends BTError
{
  public BTErrorException(ErrorCode code)
  {
    super(code);
  }

  public BTErrorException(ErrorCode code, String message)
  {
    super(code, message);
  }

  public BTErrorException(ErrorCode code, BTError cause)
  {
    super(code, cause);
  }

  public BTErrorException(ErrorCode code, String message, BTError cause)
  {
    super(code, message, cause);
  }
}
