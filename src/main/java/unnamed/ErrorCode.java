/*
 * Lists the kinds of failure a BTError can carry as its code.
 */
package unnamed;

public enum ErrorCode
{
  NET_ERROR,
  MODEL_SUBJECT_PLAN_NOT_FOUND,
  MODEL_FREE_TREE_ERROR,
  MODEL_FREE_TREE_STATUS_ERROR,
  MODEL_HELP_QUESTION_NOT_FOUND,
  MODEL_FEED_BACK_COMMIT_ERROR
}
