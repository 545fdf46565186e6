/*
 * Gives typed access to the profile screen's views: avatar images, dividers, containers, an edit
 * button, a toolbar and a set of text fields for name, email, birth date and similar values.
 * Either inflate overload builds the tree from R.layout.activity_profile and passes the root to
 * bind. bind looks up each required child by ID in a fixed order, wraps the toolbar in a nested
 * ToolbarBinding, and hands everything to the private constructor. If any lookup returns null,
 * bind throws a NullPointerException naming that ID, so a returned binding has every field
 * non-null. The root ConstraintLayout is also exposed as rootContainer.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ActivityProfileBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final AppCompatButton editProfileButton;

  @NonNull
  public final ConstraintLayout mobileContainer;

  /**
   * Same object as rootView and the value getRoot returns: bind casts the root rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout subscribeContainer;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final AppCompatImageView firstDivider;

  /**
   * Declared as the third-party CircleImageView type, so the layout must use that class for this
   * ID or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatImageView avatarBlurImage;

  @NonNull
  public final AppCompatImageView editImage;

  @NonNull
  public final AppCompatImageView secondDivider;

  /**
   * Nested binding built by ToolbarBinding.bind from the view with ID toolbar, not the raw View
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView birthDateText;

  @NonNull
  public final AppCompatTextView birthDateTitleText;

  @NonNull
  public final AppCompatTextView commentText;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView emailTitleText;

  @NonNull
  public final AppCompatTextView eshterakText;

  @NonNull
  public final AppCompatTextView hourText;

  @NonNull
  public final AppCompatTextView mobileText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView profileText;

  @NonNull
  public final AppCompatTextView rankText;

  /**
   * Typed as plain View, so bind accepts any view class at this ID; only its presence is checked.
   */
  @NonNull
  public final View birthDateDivider;

  @NonNull
  public final View emailDivider;

  /**
   * Private, so bind is the only way to create an instance; the parameter order here must match
   * the argument order in bind's constructor call.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headerImage, @NonNull AppCompatButton editProfileButton,
      @NonNull ConstraintLayout mobileContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout subscribeContainer, @NonNull ConstraintLayout topContainer,
      @NonNull ConstraintLayout infoContainer, @NonNull AppCompatImageView firstDivider,
      @NonNull CircleImageView avatarImage, @NonNull AppCompatImageView avatarBlurImage,
      @NonNull AppCompatImageView editImage, @NonNull AppCompatImageView secondDivider,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView birthDateText,
      @NonNull AppCompatTextView birthDateTitleText, @NonNull AppCompatTextView commentText,
      @NonNull AppCompatTextView emailText, @NonNull AppCompatTextView emailTitleText,
      @NonNull AppCompatTextView eshterakText, @NonNull AppCompatTextView hourText,
      @NonNull AppCompatTextView mobileText, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView profileText, @NonNull AppCompatTextView rankText,
      @NonNull View birthDateDivider, @NonNull View emailDivider) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.editProfileButton = editProfileButton;
    this.mobileContainer = mobileContainer;
    this.rootContainer = rootContainer;
    this.subscribeContainer = subscribeContainer;
    this.topContainer = topContainer;
    this.infoContainer = infoContainer;
    this.firstDivider = firstDivider;
    this.avatarImage = avatarImage;
    this.avatarBlurImage = avatarBlurImage;
    this.editImage = editImage;
    this.secondDivider = secondDivider;
    this.toolbar = toolbar;
    this.birthDateText = birthDateText;
    this.birthDateTitleText = birthDateTitleText;
    this.commentText = commentText;
    this.emailText = emailText;
    this.emailTitleText = emailTitleText;
    this.eshterakText = eshterakText;
    this.hourText = hourText;
    this.mobileText = mobileText;
    this.nameText = nameText;
    this.profileText = profileText;
    this.rankText = rankText;
    this.birthDateDivider = birthDateDivider;
    this.emailDivider = emailDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout params declared on the root are not applied until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and addView
    // below attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id holding the first ID that was
      // not found; the order of these steps decides which ID the error reports when several are
      // absent.
      id = R.id.appCompatImageView2;
      // The cast runs before the null check, so a view of the wrong class at this ID throws
      // ClassCastException rather than the missing-view exception.
      AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile;
      AppCompatButton editProfileButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.cnt_mobile;
      ConstraintLayout mobileContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mobileContainer == null) {
        break missingId;
      }

      // Needs no lookup and no null check because it is the root already passed in.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.cnt_subscribe;
      ConstraintLayout subscribeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = R.id.cnt_top;
      ConstraintLayout topContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout infoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.first_divider;
      AppCompatImageView firstDivider = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView avatarImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.img_avatar_blur;
      AppCompatImageView avatarBlurImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarBlurImage == null) {
        break missingId;
      }

      id = R.id.img_edit;
      AppCompatImageView editImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.second_divider;
      AppCompatImageView secondDivider = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found; any failure inside ToolbarBinding.bind
      // propagates out of this method unchanged.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txt_birth_date;
      AppCompatTextView birthDateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (birthDateText == null) {
        break missingId;
      }

      id = R.id.txt_birth_date_title;
      AppCompatTextView birthDateTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (birthDateTitleText == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      AppCompatTextView commentText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.txt_email;
      AppCompatTextView emailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.txt_email_title;
      AppCompatTextView emailTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailTitleText == null) {
        break missingId;
      }

      id = R.id.txt_eshterak;
      AppCompatTextView eshterakText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eshterakText == null) {
        break missingId;
      }

      id = R.id.txt_hour;
      AppCompatTextView hourText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.txt_mobile;
      AppCompatTextView mobileText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.txt_profile;
      AppCompatTextView profileText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.txt_rank;
      AppCompatTextView rankText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.view_birth_date;
      // Only existence is checked here, so no cast is applied and any view type satisfies this
      // slot.
      View birthDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (birthDateDivider == null) {
        break missingId;
      }

      id = R.id.view_email;
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      // Runs only after all the lookups above succeeded; arguments are positional, so reordering
      // them would silently swap fields of the same type.
      return new ActivityProfileBinding((ConstraintLayout) rootView, headerImage, editProfileButton,
          mobileContainer, rootContainer, subscribeContainer, topContainer, infoContainer,
          firstDivider, avatarImage, avatarBlurImage, editImage, secondDivider, binding_toolbar,
          birthDateText, birthDateTitleText, commentText, emailText, emailTitleText, eshterakText,
          hourText, mobileText, nameText, profileText, rankText, birthDateDivider, emailDivider);
    }
    // Only reached through a break; the numeric ID in id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
