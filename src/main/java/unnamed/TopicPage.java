/*
 * Pairs a knowledge topic with the header used to show it.
 */
package unnamed;

import com.jalsania.recite.entity.KnowledgeTopic;

public final class TopicPage {
	public KnowledgeTopic topic;
	public ReciteHeader header;
}
