/*
 * Declares a runtime-retained javax.inject scope annotation; a Dagger component carrying it keeps
 * one instance of each binding with the same scope.
 */
package com.cyvozo.children.parents.am.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
