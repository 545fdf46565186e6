/*
 * Collects typed references to the twenty-six named child views of the activity_comment screen,
 * under a RelativeLayout root, so callers reach them as final fields rather than repeating id
 * lookups. The one-argument inflate delegates to the three-argument form with no parent, and that
 * form inflates the layout and hands the tree to bind. bind resolves every id in a fixed order and
 * calls the private constructor only after all of them are found, so a caller never receives a
 * partly filled instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentBinding {
  /**
   * Kept private and reached through getRoot(). It is the same object bind received, cast to
   * RelativeLayout only after every child lookup succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewDescribe;

  @NonNull
  public final CardView cardViewSend;

  /**
   * Its type comes from the circleimageview library, so the view under circle_image_view_avatar
   * must be an instance of that class for bind's assignment to succeed.
   */
  @NonNull
  public final CircleImageView circleImageViewAvatar;

  @NonNull
  public final AppCompatEditText edtTxtComment;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final AppCompatImageView imgViewColorSend;

  @NonNull
  public final AppCompatImageView imgViewDelete;

  @NonNull
  public final AppCompatImageView imgViewEmojiCry;

  @NonNull
  public final AppCompatImageView imgViewEmojiHandsome;

  @NonNull
  public final AppCompatImageView imgViewEmojiLaugh;

  @NonNull
  public final AppCompatImageView imgViewEmojiLove;

  @NonNull
  public final AppCompatImageView imgViewEmojiSad;

  @NonNull
  public final AppCompatImageView imgViewEmojiSurprise;

  @NonNull
  public final AppCompatImageView imgViewSelectEmoji;

  @NonNull
  public final AppCompatImageView imgViewUnSelectEmoji;

  @NonNull
  public final LinearLayout linearLayoutEmoji;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewComment;

  @NonNull
  public final RelativeLayout relativeLayoutEdit;

  @NonNull
  public final RelativeLayout relativeLayoutMenuComment;

  @NonNull
  public final RelativeLayout relativeLayoutReply;

  @NonNull
  public final RelativeLayout relativeLayoutSend;

  /**
   * Its declared type, LinearLayout, is what bind requires for R.id.relative_layout_spoil. A view
   * of an unrelated class under that id fails the assignment with ClassCastException rather than
   * being reported as missing.
   */
  @NonNull
  public final LinearLayout relativeLayoutSpoil;

  @NonNull
  public final AppCompatTextView txtViewDescribe;

  /**
   * A plain TextView, unlike the AppCompatTextView fields beside it, so any TextView subclass
   * under txt_view_title_movie satisfies the lookup.
   */
  @NonNull
  public final TextView txtViewTitleMovie;

  @NonNull
  public final AppCompatTextView txtViewTo;

  /**
   * Private, so instances come only from bind, which passes every reference already checked
   * non-null. The parameter order matches both the field order and the argument list in bind, so a
   * reorder must change all three together.
   */
  private CommentBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardViewDescribe,
      @NonNull CardView cardViewSend, @NonNull CircleImageView circleImageViewAvatar,
      @NonNull AppCompatEditText edtTxtComment, @NonNull AppCompatImageView imgViewBack,
      @NonNull AppCompatImageView imgViewColorSend, @NonNull AppCompatImageView imgViewDelete,
      @NonNull AppCompatImageView imgViewEmojiCry, @NonNull AppCompatImageView imgViewEmojiHandsome,
      @NonNull AppCompatImageView imgViewEmojiLaugh, @NonNull AppCompatImageView imgViewEmojiLove,
      @NonNull AppCompatImageView imgViewEmojiSad, @NonNull AppCompatImageView imgViewEmojiSurprise,
      @NonNull AppCompatImageView imgViewSelectEmoji,
      @NonNull AppCompatImageView imgViewUnSelectEmoji,
      @NonNull LinearLayout linearLayoutEmoji, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewComment, @NonNull RelativeLayout relativeLayoutEdit,
      @NonNull RelativeLayout relativeLayoutMenuComment,
      @NonNull RelativeLayout relativeLayoutReply, @NonNull RelativeLayout relativeLayoutSend,
      @NonNull LinearLayout relativeLayoutSpoil, @NonNull AppCompatTextView txtViewDescribe,
      @NonNull TextView txtViewTitleMovie, @NonNull AppCompatTextView txtViewTo) {
    this.rootView = rootView;
    this.cardViewDescribe = cardViewDescribe;
    this.cardViewSend = cardViewSend;
    this.circleImageViewAvatar = circleImageViewAvatar;
    this.edtTxtComment = edtTxtComment;
    this.imgViewBack = imgViewBack;
    this.imgViewColorSend = imgViewColorSend;
    this.imgViewDelete = imgViewDelete;
    this.imgViewEmojiCry = imgViewEmojiCry;
    this.imgViewEmojiHandsome = imgViewEmojiHandsome;
    this.imgViewEmojiLaugh = imgViewEmojiLaugh;
    this.imgViewEmojiLove = imgViewEmojiLove;
    this.imgViewEmojiSad = imgViewEmojiSad;
    this.imgViewEmojiSurprise = imgViewEmojiSurprise;
    this.imgViewSelectEmoji = imgViewSelectEmoji;
    this.imgViewUnSelectEmoji = imgViewUnSelectEmoji;
    this.linearLayoutEmoji = linearLayoutEmoji;
    this.progressBar = progressBar;
    this.recyclerViewComment = recyclerViewComment;
    this.relativeLayoutEdit = relativeLayoutEdit;
    this.relativeLayoutMenuComment = relativeLayoutMenuComment;
    this.relativeLayoutReply = relativeLayoutReply;
    this.relativeLayoutSend = relativeLayoutSend;
    this.relativeLayoutSpoil = relativeLayoutSpoil;
    this.txtViewDescribe = txtViewDescribe;
    this.txtViewTitleMovie = txtViewTitleMovie;
    this.txtViewTo = txtViewTo;
  }

  /**
   * Returns the same instance on every call: the view that inflate produced or the one given to
   * bind.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can supply the root's layout parameters. Attaching is
    // left to the next step, so the returned root is always the inflated view itself and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Any break leaves this block at once, skipping the return and falling through to the throw,
    // with id still set to the lookup that failed. Only a run through all twenty-six checks
    // reaches the constructor.
    missingId: {
      // Lookups follow the field order, so when several views are absent the one reported is the
      // earliest in this list. For example, if both card_view_send and txt_view_to are missing,
      // card_view_send is named and txt_view_to is never searched for.
      id = R.id.card_view_describe;
      // findChildViewById is generic, so its result is cast to the declared variable type on
      // assignment. A view of the wrong class under this id throws ClassCastException instead of
      // taking the missing-id path.
      CardView cardViewDescribe = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDescribe == null) {
        break missingId;
      }

      id = R.id.card_view_send;
      CardView cardViewSend = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSend == null) {
        break missingId;
      }

      id = R.id.circle_image_view_avatar;
      CircleImageView circleImageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewAvatar == null) {
        break missingId;
      }

      id = R.id.edt_txt_comment;
      AppCompatEditText edtTxtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtTxtComment == null) {
        break missingId;
      }

      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.img_view_color_send;
      AppCompatImageView imgViewColorSend = ViewBindings.findChildViewById(rootView, id);
      if (imgViewColorSend == null) {
        break missingId;
      }

      id = R.id.img_view_delete;
      AppCompatImageView imgViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgViewDelete == null) {
        break missingId;
      }

      id = R.id.img_view_emoji_cry;
      AppCompatImageView imgViewEmojiCry = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiCry == null) {
        break missingId;
      }

      id = R.id.img_view_emoji_handsome;
      AppCompatImageView imgViewEmojiHandsome = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiHandsome == null) {
        break missingId;
      }

      id = R.id.img_view_emoji_laugh;
      AppCompatImageView imgViewEmojiLaugh = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiLaugh == null) {
        break missingId;
      }

      id = R.id.img_view_emoji_love;
      AppCompatImageView imgViewEmojiLove = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiLove == null) {
        break missingId;
      }

      id = R.id.img_view_emoji_sad;
      AppCompatImageView imgViewEmojiSad = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiSad == null) {
        break missingId;
      }

      id = R.id.img_view_emoji_surprise;
      AppCompatImageView imgViewEmojiSurprise = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiSurprise == null) {
        break missingId;
      }

      id = R.id.img_view_select_emoji;
      AppCompatImageView imgViewSelectEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSelectEmoji == null) {
        break missingId;
      }

      id = R.id.img_view_un_select_emoji;
      AppCompatImageView imgViewUnSelectEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgViewUnSelectEmoji == null) {
        break missingId;
      }

      id = R.id.linear_layout_emoji;
      LinearLayout linearLayoutEmoji = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmoji == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_comment;
      RecyclerView recyclerViewComment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComment == null) {
        break missingId;
      }

      id = R.id.relative_layout_edit;
      RelativeLayout relativeLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutEdit == null) {
        break missingId;
      }

      id = R.id.relative_layout_menu_comment;
      RelativeLayout relativeLayoutMenuComment = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutMenuComment == null) {
        break missingId;
      }

      id = R.id.relative_layout_reply;
      RelativeLayout relativeLayoutReply = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutReply == null) {
        break missingId;
      }

      id = R.id.relative_layout_send;
      RelativeLayout relativeLayoutSend = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSend == null) {
        break missingId;
      }

      id = R.id.relative_layout_spoil;
      // This lookup needs a LinearLayout, matching the field type, even though the neighbouring
      // relative_layout_* ids are read as RelativeLayout.
      LinearLayout relativeLayoutSpoil = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSpoil == null) {
        break missingId;
      }

      id = R.id.txt_view_describe;
      AppCompatTextView txtViewDescribe = ViewBindings.findChildViewById(rootView, id);
      if (txtViewDescribe == null) {
        break missingId;
      }

      id = R.id.txt_view_title_movie;
      TextView txtViewTitleMovie = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitleMovie == null) {
        break missingId;
      }

      id = R.id.txt_view_to;
      AppCompatTextView txtViewTo = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTo == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a RelativeLayout
      // and also lacks a child is therefore reported as a missing id, and the ClassCastException
      // appears only when every child is present.
      return new CommentBinding((RelativeLayout) rootView, cardViewDescribe, cardViewSend,
          circleImageViewAvatar, edtTxtComment, imgViewBack, imgViewColorSend, imgViewDelete,
          imgViewEmojiCry, imgViewEmojiHandsome, imgViewEmojiLaugh, imgViewEmojiLove,
          imgViewEmojiSad, imgViewEmojiSurprise, imgViewSelectEmoji, imgViewUnSelectEmoji,
          linearLayoutEmoji, progressBar, recyclerViewComment, relativeLayoutEdit,
          relativeLayoutMenuComment, relativeLayoutReply, relativeLayoutSend, relativeLayoutSpoil,
          txtViewDescribe, txtViewTitleMovie, txtViewTo);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable without the generated id table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
