package androidx.fragment;

/// Fragment library R string constants
///
/// This file defines string resource IDs needed by the fragment library.
///
public final class R$string {
  /// status_bar_notification_info_overflow
  ///
  /// String used for notification overflow
  ///
  public static final int status_bar_notification_info_overflow = 0x7f110313;

  // Private constructor to prevent instantiation
  private R$string() {}
}
