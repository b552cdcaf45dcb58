/*
 * Holds fixed text for the sign-in screens as ordered lists of TextSegment pieces, with the
 * underlined pieces setting off the action words inside each sentence.
 */
package com.midalio.auth.login.data

import com.selvario.components.text.model.TextSegment

/**
 * Five segments in reading order, and only "terms of service" and "privacy policy" are underlined;
 * the spaces sit in the plain segments around them.
 */
val termsOfCondition = listOf<TextSegment>(
    TextSegment(
        text = "By signing up, you agree to the "
    ),
    TextSegment(
        text = "terms of service",
        isUnderlined = true
    ),
    TextSegment(
        text = " and "
    ),
    TextSegment(
        text = "privacy policy",
        isUnderlined = true
    ),
    TextSegment(
        text = "."
    )

)

/**
 * The trailing space in the first segment keeps "Log In" from running into the question.
 */
val alreadyHaveAnAccount = listOf(
    TextSegment(
        text = "Already have an account? "
    ), TextSegment(
        text = "Log In",
        isUnderlined = true
    )
)

/**
 * Has the same two-part shape as alreadyHaveAnAccount, with "Sign Up" as the underlined part.
 */
val dontHaveAnAccount = listOf(
    TextSegment(
        text = "Don't have an account? "
    ), TextSegment(
        text = "Sign Up",
        isUnderlined = true
    )
)
