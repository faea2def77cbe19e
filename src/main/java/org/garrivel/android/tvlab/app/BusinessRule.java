package org.garrivel.android.tvlab.app;

/**
 * The list of business rules the app can enforce.
 * Each rule is a global trigger with a default value that can be switched at runtime.
 */
public enum BusinessRule {


//region Operation Rules: settings on or off

  /** Use channel search feature from main video playback */
  OPTION_SEARCH_CHANNEL(true), //Use channel search feature from main video playback

  /** Use program search feature from main video playback */
  OPTION_SEARCH_PROGRAM(true), //Use program search feature from main video playback

  /** VOD functionality supported in principle */
  OPTION_SUPPORT_VOD(true), //VOD functionality supported in principle

  /** Extra VOD providers (within main VOD) supported in principle */
  OPTION_SUPPORT_EXTRA_VOD(true), //Extra VOD providers (within main VOD) supported in principle

  /**
   * For movie provider show movie data as table rather in lines.
   */
  OPTION_MOVIE_DATA_TABLE(false), //For movie provider show movie data as table rather in lines

  /**
   * For movie provider show movie data in lines rather as table.
   */
  OPTION_MOVIE_DATA_LINES(true), //For movie provider show movie data in lines rather as table

  /**
   * Hide all VOD content for unsubscribed user.
   */
  HIDE_UNSUBSCRIBED_VOD(true), //Hide all VOD content for unsubscribed user

  /**
   * Hide primary VOD content for unsubscribed user (see {@link #HIDE_UNSUBSCRIBED_VOD}).
   */
  HIDE_PRIMARY_VOD_IF_UNSUBSCRIBED(true), //Hide primary VOD for unsubscribed user (see HIDE_UNSUBSCRIBED_VOD)

  /** Controls whether settings provide 'parent control password' feature */
  SETTING_PARENT_CONTROL_PASSWORD(true), // Display 'Parent control password' setting

  /** Controls whether settings provide 'stream bit rate' feature */
  SETTING_STREAM_BITRATE(false), // Display 'Stream bit rate' settings

  /**
   * Show warning for the user upon removing channel from his favorites list
   */
  SETTING_WARNING_ON_FAVORITE_DELETION(false), // Warning for the user upon removing channel from his favorites list

  /** Use random icons for categories */
  CATEGORY_ICONS_RANDOM(false), // Use random icons for categories

  /** Restart playback on player error if this is TRUE */
  PLAYBACK_RESTART_ON_PLAYER_ERROR(true), // Restart playback on player error if this is TRUE

  /**
   * Restart the player when the channel is switched.
   * This is in addition to {@link #PLAYBACK_RESTART_ON_PLAYER_ERROR}.
   */
  AD_HOC_RESTART_PLAYER_ON_CHANNEL_SWITCH(true), // Restart player on channel switch

  /**
   * Restart playback once player preparation timeout detected (if this is TRUE).
   */
  PLAYBACK_RESTART_ON_PREPARATION_TIMEOUT_ALWAYS(false),

  /** Exclude 'All channels' category from category list */
  EXCLUDE_CATEGORY_ALL(false), // Exclude 'All channels' category from category list

  /**
   * Should the scroll through favorites be limited by the list itself or should we scroll
   * to the next category.
   */
  STICK_FAVORITES_SCROLL(false), // Should the scroll through favorites be limited by the list itself

  /**
   * Should the channel changes or scroll through favorites be looped.
   */
  LOOP_FAVORITES_SCROLL(true), // Should the channel changes or scroll through favorites be looped

  /** Show channel number on playback bottom sheet. */
  SHOW_CHANNEL_NUMBER_ON_BOTTOM_SHEET(true), // Show channel number on playback bottom sheet

  /**
   * Show channel update progress indicator.
   */
  SHOW_CHANNELS_UPDATE_PROGRESS(false),

  /**
   * Always show the control or bottom sheet in playback mode as soon as the context is updated.
   */
  SHOW_BOTTOM_SHEET_OR_CONTROL_ON_CONTEXT_UPDATE(false), // Always show the bottom sheet (or control)

  /** Show program poster */
  SHOW_PROGRAM_POSTER(false), // Show program poster

  /** Send device serial for channel requests */
  SEND_DEVICE_SERIAL(true), // Send device serial for channel requests

  /** Ask for password when backing out of 'Parent Control' menu */
  PARENT_CONTROL_ASK_PASSWORD_WHEN_BACK(true), // Ask for password when backing out of 'Parent Control' menu

  /** Move VOD focus to directory from default top-listing */
  VOD_FOCUS_ON_DIRECTORY_NOT_LISTING(true), // Move VOD focus to directory from default top-listing

  /** Show hidden account info buttons */
  SHOW_HIDDEN_ACCOUNT_INFO_BUTTONS(true), // Show hidden account info buttons

  /**
   * Check if subscription is expired.
   */
  CHECK_IF_SUBSCRIPTION_EXPIRED(false),

  /**
   * Support Set-Top Box with wireless remote control via Bluetooth.
   */
  BLUETOOTH_SUPPORT(false),



//endregion

    ;


  /**
   * Each enum constant is shared, so this is the one live value for the rule in the whole process.
   * It starts again from the declared default every time the process starts.
   */
  private boolean trigger;

  /**
   * The argument in each constant's declaration is the value the rule keeps until set is called.
   */
  BusinessRule(boolean trigger) {
    this.trigger = trigger;
  }

  /**
   * Callers read the current value, so a later set changes the result of every check made after
   * it.
   */
  public boolean yes() {
    return trigger;
  }

  /**
   * Always the exact negation of yes, for call sites that test whether the rule is off.
   */
  public boolean no() {
    return !trigger;
  }

  /**
   * This changes the rule for every caller at once, because all code shares the same constant. The
   * new value is held only in this field, so nothing here keeps it beyond the running process.
   */
  public void set(boolean trigger) {
    this.trigger = trigger;
  }
}
