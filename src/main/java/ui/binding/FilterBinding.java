/*
 * Exposes the views of the activity_filter layout: save and cancel buttons, ConstraintLayout
 * containers for the button area and for country, genre, language, sort and year, divider and
 * arrow images, several text views, and the included toolbar as a nested ToolbarBinding. inflate
 * builds the layout detached and passes it to bind. bind resolves every child in one fixed
 * sequence and aborts on the first absent one with a NullPointerException carrying that view's
 * resource name. Because of this, a layout edit that drops or renames any of these ids makes
 * binding fail at runtime.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

/**
 * Every field is final and is set once in the private constructor, so instances come only from
 * bind or inflate and hold a non-null reference for every view.
 */
public final class FilterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout cntButton;

  @NonNull
  public final ConstraintLayout cntCountry;

  @NonNull
  public final ConstraintLayout cntGenre;

  @NonNull
  public final ConstraintLayout cntLanguage;

  @NonNull
  public final ConstraintLayout cntSort;

  @NonNull
  public final ConstraintLayout cntYear;

  @NonNull
  public final AppCompatImageView dividerCountry;

  @NonNull
  public final AppCompatImageView dividerGenre;

  @NonNull
  public final AppCompatImageView dividerLanguage;

  @NonNull
  public final AppCompatImageView dividerYear;

  @NonNull
  public final AppCompatImageView imgArrowCountry;

  @NonNull
  public final AppCompatImageView imgArrowGenre;

  @NonNull
  public final AppCompatImageView imgArrowImdb;

  @NonNull
  public final AppCompatImageView imgArrowLanguage;

  @NonNull
  public final AppCompatImageView imgArrowYear;

  /**
   * Unlike the other fields, this is a binding for the included toolbar layout, not a view; the
   * toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtCountry;

  @NonNull
  public final TextView txtDubbing;

  @NonNull
  public final TextView txtGenre;

  @NonNull
  public final TextView txtLanguage;

  @NonNull
  public final TextView txtSort;

  @NonNull
  public final TextView txtSubtitleFa;

  @NonNull
  public final TextView txtYear;

  /**
   * Takes the views in the same order as the fields and as the lookups in bind. Many parameters
   * share a type, so two arguments of one type could be swapped without a compile error; the call
   * in bind must stay aligned with this list.
   */
  private FilterBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout cntButton,
      @NonNull ConstraintLayout cntCountry, @NonNull ConstraintLayout cntGenre,
      @NonNull ConstraintLayout cntLanguage, @NonNull ConstraintLayout cntSort,
      @NonNull ConstraintLayout cntYear, @NonNull AppCompatImageView dividerCountry,
      @NonNull AppCompatImageView dividerGenre, @NonNull AppCompatImageView dividerLanguage,
      @NonNull AppCompatImageView dividerYear, @NonNull AppCompatImageView imgArrowCountry,
      @NonNull AppCompatImageView imgArrowGenre, @NonNull AppCompatImageView imgArrowImdb,
      @NonNull AppCompatImageView imgArrowLanguage, @NonNull AppCompatImageView imgArrowYear,
      @NonNull ToolbarBinding toolbar, @NonNull TextView txtCountry, @NonNull TextView txtDubbing,
      @NonNull TextView txtGenre, @NonNull TextView txtLanguage, @NonNull TextView txtSort,
      @NonNull TextView txtSubtitleFa, @NonNull TextView txtYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.cntButton = cntButton;
    this.cntCountry = cntCountry;
    this.cntGenre = cntGenre;
    this.cntLanguage = cntLanguage;
    this.cntSort = cntSort;
    this.cntYear = cntYear;
    this.dividerCountry = dividerCountry;
    this.dividerGenre = dividerGenre;
    this.dividerLanguage = dividerLanguage;
    this.dividerYear = dividerYear;
    this.imgArrowCountry = imgArrowCountry;
    this.imgArrowGenre = imgArrowGenre;
    this.imgArrowImdb = imgArrowImdb;
    this.imgArrowLanguage = imgArrowLanguage;
    this.imgArrowYear = imgArrowYear;
    this.toolbar = toolbar;
    this.txtCountry = txtCountry;
    this.txtDubbing = txtDubbing;
    this.txtGenre = txtGenre;
    this.txtLanguage = txtLanguage;
    this.txtSort = txtSort;
    this.txtSubtitleFa = txtSubtitleFa;
    this.txtYear = txtYear;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attachToParent false and added by hand afterwards, so the returned root
    // is the layout root; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to look up before searching, so a break leaves id naming
    // exactly the view that was missing. For example, if btn_cancel and btn_save exist but
    // cnt_button does not, the break at that step reports cnt_button's name and none of the later
    // lookups run.
    missingId: {
      id = R.id.btn_cancel;
      // The cast assumes the view under this id is an AppCompatButton; a view of another class
      // with the same id causes a ClassCastException rather than the missing-view error.
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cnt_button;
      ConstraintLayout cntButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntButton == null) {
        break missingId;
      }

      id = R.id.cnt_country;
      ConstraintLayout cntCountry = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntCountry == null) {
        break missingId;
      }

      id = R.id.cnt_genre;
      ConstraintLayout cntGenre = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntGenre == null) {
        break missingId;
      }

      id = R.id.cnt_language;
      ConstraintLayout cntLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntLanguage == null) {
        break missingId;
      }

      id = R.id.cnt_sort;
      ConstraintLayout cntSort = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntSort == null) {
        break missingId;
      }

      id = R.id.cnt_year;
      ConstraintLayout cntYear = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntYear == null) {
        break missingId;
      }

      // Divider and arrow images are resolved as AppCompatImageView. img_arrow_imdb has no
      // matching container or divider among these lookups and is checked on its own.
      id = R.id.divider_country;
      AppCompatImageView dividerCountry = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dividerCountry == null) {
        break missingId;
      }

      id = R.id.divider_genre;
      AppCompatImageView dividerGenre = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dividerGenre == null) {
        break missingId;
      }

      id = R.id.divider_language;
      AppCompatImageView dividerLanguage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dividerLanguage == null) {
        break missingId;
      }

      id = R.id.divider_year;
      AppCompatImageView dividerYear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dividerYear == null) {
        break missingId;
      }

      id = R.id.img_arrow_country;
      AppCompatImageView imgArrowCountry = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgArrowCountry == null) {
        break missingId;
      }

      id = R.id.img_arrow_genre;
      AppCompatImageView imgArrowGenre = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgArrowGenre == null) {
        break missingId;
      }

      id = R.id.img_arrow_imdb;
      AppCompatImageView imgArrowImdb = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgArrowImdb == null) {
        break missingId;
      }

      id = R.id.img_arrow_language;
      AppCompatImageView imgArrowLanguage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLanguage == null) {
        break missingId;
      }

      id = R.id.img_arrow_year;
      AppCompatImageView imgArrowYear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgArrowYear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout; only after the
      // null check is it passed to ToolbarBinding.bind, which binds the included layout's
      // children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The remaining text views include txt_dubbing and txt_subtitle_fa, which have no container
      // lookup of their own here, alongside the text views paired with the containers above.
      id = R.id.txt_country;
      TextView txtCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txt_dubbing;
      TextView txtDubbing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDubbing == null) {
        break missingId;
      }

      id = R.id.txt_genre;
      TextView txtGenre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtGenre == null) {
        break missingId;
      }

      id = R.id.txt_language;
      TextView txtLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txt_sort;
      TextView txtSort = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSort == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_fa;
      TextView txtSubtitleFa = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleFa == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed; the cast makes a root of any class
      // other than ConstraintLayout fail with a ClassCastException.
      return new FilterBinding((ConstraintLayout) rootView, btnCancel, btnSave, cntButton,
          cntCountry, cntGenre, cntLanguage, cntSort, cntYear, dividerCountry, dividerGenre,
          dividerLanguage, dividerYear, imgArrowCountry, imgArrowGenre, imgArrowImdb,
          imgArrowLanguage, imgArrowYear, binding_toolbar, txtCountry, txtDubbing, txtGenre,
          txtLanguage, txtSort, txtSubtitleFa, txtYear);
    }
    // Runs only after a break. getResourceName turns the numeric id left in id into its
    // package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
