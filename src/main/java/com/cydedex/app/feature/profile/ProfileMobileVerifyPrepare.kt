package com.cydedex.app.feature.profile

/**
 * Starts OTP preparation for phoneToVerify, always passing false as the second argument.
 */
internal fun prepareMobileVerify(
    viewModel: ProfileAuthViewModel,
    phoneToVerify: String,
) {
    viewModel.prepareOtpVerification(phoneToVerify, false)
}
