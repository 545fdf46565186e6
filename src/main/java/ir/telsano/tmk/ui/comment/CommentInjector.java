/*
 * The contract a component implements to inject dependencies into a comment activity.
 */
package ir.telsano.tmk.ui.comment;

public interface CommentInjector {
	void injectCommentActivity(CommentActivity commentActivity);
}
