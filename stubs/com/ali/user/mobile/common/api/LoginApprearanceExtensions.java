/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.common.api;

/** Which fragments the login pages show, and how they look. */
public class LoginApprearanceExtensions {
    private Class<?> mLoginFragment;
    private Class<?> mMobileLoginFragment;
    private Class<?> mMobileRegisterFragment;
    private Class<?> mOneKeyLoginFragment;

    public boolean needLoginBackButton() { return true; }

    public void setFullyCustomizeLoginFragment(Class<?> fragment) { mLoginFragment = fragment; }
    public Class<?> getFullyCustomizeLoginFragment() { return mLoginFragment; }
    public void setFullyCustomizeMobileLoginFragment(Class<?> fragment) { mMobileLoginFragment = fragment; }
    public Class<?> getFullyCustomizeMobileLoginFragment() { return mMobileLoginFragment; }
    public void setFullyCustomizeMobileRegisterFragment(Class<?> fragment) { mMobileRegisterFragment = fragment; }
    public Class<?> getFullyCustomizeMobileRegisterFragment() { return mMobileRegisterFragment; }
    public void setFullyCustomizedOneKeyLoginFragment(Class<?> fragment) { mOneKeyLoginFragment = fragment; }
    public Class<?> getFullyCustomizedOneKeyLoginFragment() { return mOneKeyLoginFragment; }
}
