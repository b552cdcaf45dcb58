package com.selvario.home.ui.test.data

/** The kind of a test: a test of type "subjective" is SUBJECTIVE, any other is OTHER. */
enum class TestType { SUBJECTIVE, OTHER }
