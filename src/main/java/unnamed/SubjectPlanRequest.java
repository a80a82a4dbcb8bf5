package unnamed;

/**
 * The holder handed to SubjectPlanHandler with a subject's plan request; the handler keeps nothing in it.
 */
public final class SubjectPlanRequest {
}
