/*
 * An empty ViewModel subclass that gives view models a common open base.
 */
package com.cyvaza.cmn.mvvm.vm

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {}
