/*
 * Holds references to the twelve child views of a card-shaped list item whose root is a CardView.
 * Among them are an avatar, paired selected and unselected like images, a delete image, comment,
 * name, time and like-count texts, a blur image, and a ConstraintLayout with its own text and
 * button. inflate builds the layout and hands its root to bind. bind resolves the twelve IDs in a
 * fixed order and returns the holder only when all are found, throwing otherwise with the first
 * missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class SubCommentListItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnReading;

  @NonNull
  public final AppCompatImageView imgViewBlur;

  /**
   * CircleImageView comes from the hdodenhof circleimageview library, which draws its image
   * clipped to a circle.
   */
  @NonNull
  public final CircleImageView imgViewSubAvatar;

  @NonNull
  public final AppCompatImageView imgViewSubDelete;

  /**
   * The selected and unselected like images are separate views bound independently. Callers that
   * switch between them must set the visibility of each one.
   */
  @NonNull
  public final AppCompatImageView imgViewSubLikeSelected;

  @NonNull
  public final AppCompatImageView imgViewSubLikeUnselected;

  /**
   * This field is typed as ConstraintLayout, as the lookup in bind requires; casting it to
   * RelativeLayout would throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout relativeLayoutSpoil;

  @NonNull
  public final AppCompatTextView txtViewSpoil;

  @NonNull
  public final AppCompatTextView txtViewSubComment;

  @NonNull
  public final AppCompatTextView txtViewSubLikeCount;

  @NonNull
  public final AppCompatTextView txtViewSubNameComment;

  @NonNull
  public final AppCompatTextView txtViewSubTimeComment;

  /**
   * Parameters are positional, and eight of them share the AppCompatTextView or AppCompatImageView
   * type. Swapping two arguments of the same type compiles but binds the wrong views.
   */
  private SubCommentListItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnReading, @NonNull AppCompatImageView imgViewBlur,
      @NonNull CircleImageView imgViewSubAvatar, @NonNull AppCompatImageView imgViewSubDelete,
      @NonNull AppCompatImageView imgViewSubLikeSelected,
      @NonNull AppCompatImageView imgViewSubLikeUnselected,
      @NonNull ConstraintLayout relativeLayoutSpoil, @NonNull AppCompatTextView txtViewSpoil,
      @NonNull AppCompatTextView txtViewSubComment,
      @NonNull AppCompatTextView txtViewSubLikeCount,
      @NonNull AppCompatTextView txtViewSubNameComment,
      @NonNull AppCompatTextView txtViewSubTimeComment) {
    this.rootView = rootView;
    this.btnReading = btnReading;
    this.imgViewBlur = imgViewBlur;
    this.imgViewSubAvatar = imgViewSubAvatar;
    this.imgViewSubDelete = imgViewSubDelete;
    this.imgViewSubLikeSelected = imgViewSubLikeSelected;
    this.imgViewSubLikeUnselected = imgViewSubLikeUnselected;
    this.relativeLayoutSpoil = relativeLayoutSpoil;
    this.txtViewSpoil = txtViewSpoil;
    this.txtViewSubComment = txtViewSubComment;
    this.txtViewSubLikeCount = txtViewSubLikeCount;
    this.txtViewSubNameComment = txtViewSubNameComment;
    this.txtViewSubTimeComment = txtViewSubTimeComment;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the card layout params for that parent.
    // addView attaches it only when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sub_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCommentListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup records its ID in id first, so a break reports the failing view. For example, if
    // img_view_sub_delete is the first missing view, btn_reading, img_view_blur and
    // img_view_sub_avatar are found, and the exception names img_view_sub_delete.
    missingId: {
      id = R.id.btn_reading;
      AppCompatButton btnReading = ViewBindings.findChildViewById(rootView, id);
      if (btnReading == null) {
        break missingId;
      }

      id = R.id.img_view_blur;
      AppCompatImageView imgViewBlur = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBlur == null) {
        break missingId;
      }

      id = R.id.img_view_sub_avatar;
      CircleImageView imgViewSubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSubAvatar == null) {
        break missingId;
      }

      id = R.id.img_view_sub_delete;
      AppCompatImageView imgViewSubDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSubDelete == null) {
        break missingId;
      }

      id = R.id.img_view_sub_like_selected;
      AppCompatImageView imgViewSubLikeSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSubLikeSelected == null) {
        break missingId;
      }

      id = R.id.img_view_sub_like_unselected;
      AppCompatImageView imgViewSubLikeUnselected = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSubLikeUnselected == null) {
        break missingId;
      }

      id = R.id.relative_layout_spoil;
      // findChildViewById is generic, so this assignment compiles as ConstraintLayout; a view of
      // another class under this ID throws ClassCastException rather than breaking to the
      // missing-ID path.
      ConstraintLayout relativeLayoutSpoil = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSpoil == null) {
        break missingId;
      }

      id = R.id.txt_view_spoil;
      AppCompatTextView txtViewSpoil = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSpoil == null) {
        break missingId;
      }

      id = R.id.txt_view_sub_comment;
      AppCompatTextView txtViewSubComment = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSubComment == null) {
        break missingId;
      }

      id = R.id.txt_view_sub_like_count;
      AppCompatTextView txtViewSubLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSubLikeCount == null) {
        break missingId;
      }

      id = R.id.txt_view_sub_name_comment;
      AppCompatTextView txtViewSubNameComment = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSubNameComment == null) {
        break missingId;
      }

      id = R.id.txt_view_sub_time_comment;
      AppCompatTextView txtViewSubTimeComment = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSubTimeComment == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after all lookups have
      // passed.
      return new SubCommentListItemBinding((CardView) rootView, btnReading, imgViewBlur,
          imgViewSubAvatar, imgViewSubDelete, imgViewSubLikeSelected, imgViewSubLikeUnselected,
          relativeLayoutSpoil, txtViewSpoil, txtViewSubComment, txtViewSubLikeCount,
          txtViewSubNameComment, txtViewSubTimeComment);
    }
    // getResourceName gives the missing ID's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
