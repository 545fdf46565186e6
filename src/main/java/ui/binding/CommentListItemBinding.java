/*
 * Typed view binding for comment_list_item. inflate creates the layout and hands its root to bind,
 * which finds sixteen child views by id and stores them in final fields alongside the CardView
 * root. If any child is missing, bind reports it by name through a NullPointerException, so a
 * layout that lacks a view fails when the item is created rather than later when the field is
 * used.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.telsano.tmk.R;

/**
 * Typed references to the children of comment_list_item (one top-level comment with its replies), rooted at a CardView.
 */
public final class CommentListItemBinding {
  /**
   * The CardView that inflate creates; getRoot returns it as the item view.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public field below holds a child found by its layout id in bind, and none is null once
   * construction succeeds.
   */
  @NonNull
  public final CircleImageView imgViewAvatar;

  @NonNull
  public final AppCompatTextView txtViewNameComment;

  @NonNull
  public final AppCompatTextView txtViewTimeComment;

  @NonNull
  public final AppCompatTextView txtViewComment;

  @NonNull
  public final AppCompatTextView txtViewLikeCount;

  @NonNull
  public final AppCompatTextView txtViewReplyCount;

  @NonNull
  public final AppCompatImageView imgViewDelete;

  @NonNull
  public final AppCompatButton btnReadReplies;

  @NonNull
  public final AppCompatImageView imgViewPin;

  @NonNull
  public final AppCompatImageView imgViewHide;

  @NonNull
  public final AppCompatImageView imgViewOpen;

  @NonNull
  public final AppCompatImageView imgViewShare;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final RelativeLayout relativeLayoutSpoil;

  @NonNull
  public final LinearLayout subCommentLayout;

  /**
   * Holds the comment's replies; nothing in this binding sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerViewReplies;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   */
  private CommentListItemBinding(@NonNull CardView rootView, @NonNull CircleImageView imgViewAvatar, @NonNull AppCompatTextView txtViewNameComment, @NonNull AppCompatTextView txtViewTimeComment, @NonNull AppCompatTextView txtViewComment, @NonNull AppCompatTextView txtViewLikeCount, @NonNull AppCompatTextView txtViewReplyCount, @NonNull AppCompatImageView imgViewDelete, @NonNull AppCompatButton btnReadReplies, @NonNull AppCompatImageView imgViewPin, @NonNull AppCompatImageView imgViewHide, @NonNull AppCompatImageView imgViewOpen, @NonNull AppCompatImageView imgViewShare, @NonNull LinearLayout shareLayout, @NonNull RelativeLayout relativeLayoutSpoil, @NonNull LinearLayout subCommentLayout, @NonNull RecyclerView recyclerViewReplies) {
    this.rootView = rootView;
    this.imgViewAvatar = imgViewAvatar;
    this.txtViewNameComment = txtViewNameComment;
    this.txtViewTimeComment = txtViewTimeComment;
    this.txtViewComment = txtViewComment;
    this.txtViewLikeCount = txtViewLikeCount;
    this.txtViewReplyCount = txtViewReplyCount;
    this.imgViewDelete = imgViewDelete;
    this.btnReadReplies = btnReadReplies;
    this.imgViewPin = imgViewPin;
    this.imgViewHide = imgViewHide;
    this.imgViewOpen = imgViewOpen;
    this.imgViewShare = imgViewShare;
    this.shareLayout = shareLayout;
    this.relativeLayoutSpoil = relativeLayoutSpoil;
    this.subCommentLayout = subCommentLayout;
    this.recyclerViewReplies = recyclerViewReplies;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params and attaching is handled below; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the exception after the block can name the view that
    // was missing.
    int id;
    // Labelled block: any failed lookup breaks out to the throw, and only a full set of views
    // reaches the return.
    missingId: {
      // Lookups run in this fixed order and only the first missing id is reported. For example,
      // with both img_view_pin and share_layout absent, the message names img_view_pin.
      id = R.id.img_view_avatar;
      // A view with this id but another type throws ClassCastException at the assignment instead
      // of the missing-view error.
      CircleImageView imgViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgViewAvatar == null) {
        break missingId;
      }

      id = R.id.txt_view_name_comment;
      AppCompatTextView txtViewNameComment = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNameComment == null) {
        break missingId;
      }

      id = R.id.txt_view_time_comment;
      AppCompatTextView txtViewTimeComment = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTimeComment == null) {
        break missingId;
      }

      id = R.id.txt_view_comment;
      AppCompatTextView txtViewComment = ViewBindings.findChildViewById(rootView, id);
      if (txtViewComment == null) {
        break missingId;
      }

      id = R.id.txt_view_like_count;
      AppCompatTextView txtViewLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLikeCount == null) {
        break missingId;
      }

      id = R.id.txt_view_reply_count;
      AppCompatTextView txtViewReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtViewReplyCount == null) {
        break missingId;
      }

      id = R.id.img_view_delete;
      AppCompatImageView imgViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgViewDelete == null) {
        break missingId;
      }

      id = R.id.btn_read_replies;
      AppCompatButton btnReadReplies = ViewBindings.findChildViewById(rootView, id);
      if (btnReadReplies == null) {
        break missingId;
      }

      id = R.id.img_view_pin;
      AppCompatImageView imgViewPin = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPin == null) {
        break missingId;
      }

      id = R.id.img_view_hide;
      AppCompatImageView imgViewHide = ViewBindings.findChildViewById(rootView, id);
      if (imgViewHide == null) {
        break missingId;
      }

      id = R.id.img_view_open;
      AppCompatImageView imgViewOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgViewOpen == null) {
        break missingId;
      }

      id = R.id.img_view_share;
      AppCompatImageView imgViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imgViewShare == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout_spoil;
      RelativeLayout relativeLayoutSpoil = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSpoil == null) {
        break missingId;
      }

      id = R.id.sub_comment_layout;
      LinearLayout subCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subCommentLayout == null) {
        break missingId;
      }

      // Last lookup; getting past its check means all sixteen children exist.
      id = R.id.recycler_view_replies;
      RecyclerView recyclerViewReplies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReplies == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a CardView throws
      // ClassCastException here rather than the missing-view error.
      return new CommentListItemBinding((CardView) rootView, imgViewAvatar, txtViewNameComment, txtViewTimeComment, txtViewComment, txtViewLikeCount, txtViewReplyCount, imgViewDelete, btnReadReplies, imgViewPin, imgViewHide, imgViewOpen, imgViewShare, shareLayout, relativeLayoutSpoil, subCommentLayout, recyclerViewReplies);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
