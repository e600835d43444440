/*
 * Binds the views of the activity_setting layout to typed final fields, so callers can reach each
 * settings widget without doing their own lookups. A caller can use either inflate method, both of
 * which end in bind. A caller can also pass a root it inflated itself straight to bind. bind looks
 * up 44 child ids in a fixed order and builds the object only when all of them are found;
 * otherwise it throws, naming the first id not found. An instance holds no other state and never
 * changes after construction.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.textview.ImageTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null once a caller holds an object.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout's root must be of that type or construction fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.cl_auto_adjust_speaker. Like every public field here, it is assigned once in
   * the constructor and stays bound to the same view for the life of the binding.
   */
  @NonNull
  public final ConstraintLayout clAutoAdjustSpeaker;

  @NonNull
  public final ConstraintLayout clBackgroundUse;

  @NonNull
  public final ConstraintLayout clEndPickup;

  @NonNull
  public final ConstraintLayout clMediaSoundEffect;

  @NonNull
  public final ConstraintLayout clOpenPrompt;

  @NonNull
  public final ConstraintLayout clRota;

  @NonNull
  public final ConstraintLayout clSetTime;

  /**
   * Found under R.id.clear, and typed as a ConstraintLayout like the cl-prefixed fields above it.
   */
  @NonNull
  public final ConstraintLayout clear;

  @NonNull
  public final ImageTextView font;

  @NonNull
  public final TextView fontSize;

  /**
   * The four ib fields are bound to R.id.ib_add, R.id.ib_sub, R.id.ib_time_add and
   * R.id.ib_time_sub, each typed as AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView ibAdd;

  @NonNull
  public final AppCompatImageView ibSub;

  @NonNull
  public final AppCompatImageView ibTimeAdd;

  @NonNull
  public final AppCompatImageView ibTimeSub;

  @NonNull
  public final AppCompatImageView imEndPickupHelp;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final ConstraintLayout play;

  /**
   * Most sc fields use snake_case ids such as R.id.sc_auto_adjust_speaker; scRota is the
   * exception, and its id is R.id.scRota.
   */
  @NonNull
  public final SwitchCompat scAutoAdjustSpeaker;

  @NonNull
  public final SwitchCompat scBackgroundUse;

  /**
   * Bound to R.id.sc_media_button_effect, whereas clMediaSoundEffect and tvMediaSoundEffect use
   * ids ending in sound_effect.
   */
  @NonNull
  public final SwitchCompat scMediaButtonEffect;

  @NonNull
  public final SwitchCompat scOpenPrompt;

  @NonNull
  public final SwitchCompat scRota;

  @NonNull
  public final SeekBar seek;

  /**
   * The three sw fields are bound to camelCase ids that match the field names exactly:
   * R.id.swDoubleEarTts, R.id.swEndPickup and R.id.swTts.
   */
  @NonNull
  public final SwitchCompat swDoubleEarTts;

  @NonNull
  public final SwitchCompat swEndPickup;

  @NonNull
  public final SwitchCompat swTts;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageTextView tvAdd;

  @NonNull
  public final ImageTextView tvAutoAdjustSpeaker;

  @NonNull
  public final ImageTextView tvBackgroundUse;

  @NonNull
  public final ImageTextView tvDoubleEarTts;

  @NonNull
  public final ImageTextView tvEndPickup;

  @NonNull
  public final ImageTextView tvMediaSoundEffect;

  @NonNull
  public final ImageTextView tvOpenPrompt;

  @NonNull
  public final ImageTextView tvPlay;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final ImageTextView tvSub;

  @NonNull
  public final TextView tvTimeSize;

  @NonNull
  public final ConstraintLayout typeface;

  /**
   * Bound to R.id.vActionBar. Because the lookup result is stored as a CommonActionBar, the view
   * under that id must be that class or a subclass.
   */
  @NonNull
  public final CommonActionBar vActionBar;

  @NonNull
  public final ConstraintLayout vDoubleEarTts;

  @NonNull
  public final ConstraintLayout voice;

  @NonNull
  public final ImageTextView vol;

  /**
   * The parameters follow the field declaration order, and bind passes its locals in that same
   * order. Many parameters share a type, such as the nine ConstraintLayouts, so swapping two of
   * them would still compile but would bind those fields to the wrong views.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAutoAdjustSpeaker, @NonNull ConstraintLayout clBackgroundUse,
      @NonNull ConstraintLayout clEndPickup, @NonNull ConstraintLayout clMediaSoundEffect,
      @NonNull ConstraintLayout clOpenPrompt, @NonNull ConstraintLayout clRota,
      @NonNull ConstraintLayout clSetTime, @NonNull ConstraintLayout clear,
      @NonNull ImageTextView font, @NonNull TextView fontSize, @NonNull AppCompatImageView ibAdd,
      @NonNull AppCompatImageView ibSub, @NonNull AppCompatImageView ibTimeAdd,
      @NonNull AppCompatImageView ibTimeSub, @NonNull AppCompatImageView imEndPickupHelp,
      @NonNull LinearLayout line1, @NonNull ConstraintLayout play,
      @NonNull SwitchCompat scAutoAdjustSpeaker, @NonNull SwitchCompat scBackgroundUse,
      @NonNull SwitchCompat scMediaButtonEffect, @NonNull SwitchCompat scOpenPrompt,
      @NonNull SwitchCompat scRota, @NonNull SeekBar seek, @NonNull SwitchCompat swDoubleEarTts,
      @NonNull SwitchCompat swEndPickup, @NonNull SwitchCompat swTts, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull ImageTextView tvAdd,
      @NonNull ImageTextView tvAutoAdjustSpeaker, @NonNull ImageTextView tvBackgroundUse,
      @NonNull ImageTextView tvDoubleEarTts, @NonNull ImageTextView tvEndPickup,
      @NonNull ImageTextView tvMediaSoundEffect, @NonNull ImageTextView tvOpenPrompt,
      @NonNull ImageTextView tvPlay, @NonNull TextView tvS, @NonNull ImageTextView tvSub,
      @NonNull TextView tvTimeSize, @NonNull ConstraintLayout typeface,
      @NonNull CommonActionBar vActionBar, @NonNull ConstraintLayout vDoubleEarTts,
      @NonNull ConstraintLayout voice, @NonNull ImageTextView vol) {
    // These are plain assignments with no checks. The non-null guarantee comes from bind, the only
    // caller of this private constructor, which returns early by throwing before reaching here if
    // any lookup fails.
    this.rootView = rootView;
    this.clAutoAdjustSpeaker = clAutoAdjustSpeaker;
    this.clBackgroundUse = clBackgroundUse;
    this.clEndPickup = clEndPickup;
    this.clMediaSoundEffect = clMediaSoundEffect;
    this.clOpenPrompt = clOpenPrompt;
    this.clRota = clRota;
    this.clSetTime = clSetTime;
    this.clear = clear;
    this.font = font;
    this.fontSize = fontSize;
    this.ibAdd = ibAdd;
    this.ibSub = ibSub;
    this.ibTimeAdd = ibTimeAdd;
    this.ibTimeSub = ibTimeSub;
    this.imEndPickupHelp = imEndPickupHelp;
    this.line1 = line1;
    this.play = play;
    this.scAutoAdjustSpeaker = scAutoAdjustSpeaker;
    this.scBackgroundUse = scBackgroundUse;
    this.scMediaButtonEffect = scMediaButtonEffect;
    this.scOpenPrompt = scOpenPrompt;
    this.scRota = scRota;
    this.seek = seek;
    this.swDoubleEarTts = swDoubleEarTts;
    this.swEndPickup = swEndPickup;
    this.swTts = swTts;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAdd = tvAdd;
    this.tvAutoAdjustSpeaker = tvAutoAdjustSpeaker;
    this.tvBackgroundUse = tvBackgroundUse;
    this.tvDoubleEarTts = tvDoubleEarTts;
    this.tvEndPickup = tvEndPickup;
    this.tvMediaSoundEffect = tvMediaSoundEffect;
    this.tvOpenPrompt = tvOpenPrompt;
    this.tvPlay = tvPlay;
    this.tvS = tvS;
    this.tvSub = tvSub;
    this.tvTimeSize = tvTimeSize;
    this.typeface = typeface;
    this.vActionBar = vActionBar;
    this.vDoubleEarTts = vDoubleEarTts;
    this.voice = voice;
    this.vol = vol;
  }

  /**
   * Returns the exact root view that bind received. For a binding built by inflate, that is the
   * freshly inflated layout, which the caller must place on screen unless attachToParent already
   * did so.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params from a parent and is left
   * unattached, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call below throws NullPointerException.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // parent. parent still supplies the layout params that root receives.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attaching by hand keeps root pointing at the layout's top view, which is the tree bind must
    // search.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is absent, the exception is thrown even
    // though root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout containing all 44 ids, whether it came
   * from inflate or was inflated elsewhere. The lookups run in field order and stop at the first
   * id not found.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each successful lookup falls through toward the return inside the block. Code after the
    // block therefore runs only after a break, with id holding the resource id that failed.
    missingId: {
      id = R.id.cl_auto_adjust_speaker;
      // findChildViewById returns null when no view under rootView carries the id. The result is
      // assigned to a typed local, so a view of a different class under this id throws
      // ClassCastException instead of yielding null.
      ConstraintLayout clAutoAdjustSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (clAutoAdjustSpeaker == null) {
        break missingId;
      }

      id = R.id.cl_background_use;
      ConstraintLayout clBackgroundUse = ViewBindings.findChildViewById(rootView, id);
      if (clBackgroundUse == null) {
        break missingId;
      }

      id = R.id.cl_end_pickup;
      ConstraintLayout clEndPickup = ViewBindings.findChildViewById(rootView, id);
      if (clEndPickup == null) {
        break missingId;
      }

      id = R.id.cl_media_sound_effect;
      ConstraintLayout clMediaSoundEffect = ViewBindings.findChildViewById(rootView, id);
      if (clMediaSoundEffect == null) {
        break missingId;
      }

      id = R.id.cl_open_prompt;
      ConstraintLayout clOpenPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clOpenPrompt == null) {
        break missingId;
      }

      id = R.id.cl_rota;
      ConstraintLayout clRota = ViewBindings.findChildViewById(rootView, id);
      if (clRota == null) {
        break missingId;
      }

      id = R.id.cl_set_time;
      ConstraintLayout clSetTime = ViewBindings.findChildViewById(rootView, id);
      if (clSetTime == null) {
        break missingId;
      }

      id = R.id.clear;
      ConstraintLayout clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.font;
      ImageTextView font = ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      id = R.id.font_size;
      TextView fontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.ib_add;
      AppCompatImageView ibAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.ib_sub;
      AppCompatImageView ibSub = ViewBindings.findChildViewById(rootView, id);
      if (ibSub == null) {
        break missingId;
      }

      id = R.id.ib_time_add;
      AppCompatImageView ibTimeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibTimeAdd == null) {
        break missingId;
      }

      id = R.id.ib_time_sub;
      AppCompatImageView ibTimeSub = ViewBindings.findChildViewById(rootView, id);
      if (ibTimeSub == null) {
        break missingId;
      }

      id = R.id.im_end_pickup_help;
      AppCompatImageView imEndPickupHelp = ViewBindings.findChildViewById(rootView, id);
      if (imEndPickupHelp == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.play;
      ConstraintLayout play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.sc_auto_adjust_speaker;
      SwitchCompat scAutoAdjustSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (scAutoAdjustSpeaker == null) {
        break missingId;
      }

      id = R.id.sc_background_use;
      SwitchCompat scBackgroundUse = ViewBindings.findChildViewById(rootView, id);
      if (scBackgroundUse == null) {
        break missingId;
      }

      id = R.id.sc_media_button_effect;
      SwitchCompat scMediaButtonEffect = ViewBindings.findChildViewById(rootView, id);
      if (scMediaButtonEffect == null) {
        break missingId;
      }

      id = R.id.sc_open_prompt;
      SwitchCompat scOpenPrompt = ViewBindings.findChildViewById(rootView, id);
      if (scOpenPrompt == null) {
        break missingId;
      }

      // This id is camelCase while its neighbours are snake_case. Renaming it in the layout
      // changes this generated constant and therefore this lookup.
      id = R.id.scRota;
      SwitchCompat scRota = ViewBindings.findChildViewById(rootView, id);
      if (scRota == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      // From this point on, several ids (swDoubleEarTts, tvDoubleEarTts, vActionBar,
      // vDoubleEarTts) match their field names exactly rather than being snake_case.
      id = R.id.swDoubleEarTts;
      SwitchCompat swDoubleEarTts = ViewBindings.findChildViewById(rootView, id);
      if (swDoubleEarTts == null) {
        break missingId;
      }

      id = R.id.swEndPickup;
      SwitchCompat swEndPickup = ViewBindings.findChildViewById(rootView, id);
      if (swEndPickup == null) {
        break missingId;
      }

      id = R.id.swTts;
      SwitchCompat swTts = ViewBindings.findChildViewById(rootView, id);
      if (swTts == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      ImageTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_auto_adjust_speaker;
      ImageTextView tvAutoAdjustSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoAdjustSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_background_use;
      ImageTextView tvBackgroundUse = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundUse == null) {
        break missingId;
      }

      id = R.id.tvDoubleEarTts;
      ImageTextView tvDoubleEarTts = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleEarTts == null) {
        break missingId;
      }

      id = R.id.tv_end_pickup;
      ImageTextView tvEndPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvEndPickup == null) {
        break missingId;
      }

      id = R.id.tv_media_sound_effect;
      ImageTextView tvMediaSoundEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaSoundEffect == null) {
        break missingId;
      }

      id = R.id.tv_open_prompt;
      ImageTextView tvOpenPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrompt == null) {
        break missingId;
      }

      id = R.id.tv_play;
      ImageTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_s;
      TextView tvS = ViewBindings.findChildViewById(rootView, id);
      if (tvS == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      ImageTextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_time_size;
      TextView tvTimeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSize == null) {
        break missingId;
      }

      id = R.id.typeface;
      ConstraintLayout typeface = ViewBindings.findChildViewById(rootView, id);
      if (typeface == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      id = R.id.vDoubleEarTts;
      ConstraintLayout vDoubleEarTts = ViewBindings.findChildViewById(rootView, id);
      if (vDoubleEarTts == null) {
        break missingId;
      }

      id = R.id.voice;
      ConstraintLayout voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.vol;
      ImageTextView vol = ViewBindings.findChildViewById(rootView, id);
      if (vol == null) {
        break missingId;
      }

      // Reached only when all 44 lookups succeeded. The argument order must match the
      // constructor's parameter list; for example, clear comes after clSetTime and before font,
      // just as the fields do.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clAutoAdjustSpeaker,
          clBackgroundUse, clEndPickup, clMediaSoundEffect, clOpenPrompt, clRota, clSetTime, clear,
          font, fontSize, ibAdd, ibSub, ibTimeAdd, ibTimeSub, imEndPickupHelp, line1, play,
          scAutoAdjustSpeaker, scBackgroundUse, scMediaButtonEffect, scOpenPrompt, scRota, seek,
          swDoubleEarTts, swEndPickup, swTts, text1, text2, tvAdd, tvAutoAdjustSpeaker,
          tvBackgroundUse, tvDoubleEarTts, tvEndPickup, tvMediaSoundEffect, tvOpenPrompt, tvPlay,
          tvS, tvSub, tvTimeSize, typeface, vActionBar, vDoubleEarTts, voice, vol);
    }
    // When several views are absent, only the first in lookup order is named. For example, if both
    // cl_rota and seek are absent, id still holds R.id.cl_rota, and the message gives its full
    // resource name in the form package:id/cl_rota.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
