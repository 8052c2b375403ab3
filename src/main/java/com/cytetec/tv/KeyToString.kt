/*
 * Passes keys through unchanged wherever a (String) -> String mapper is expected.
 */
package com.cytetec.tv

/**
 * Identity mapping exposed as a function object; the key is returned unchanged.
 */
object KeyToString : (String) -> String {
        override fun invoke(key: String) = key
    }
