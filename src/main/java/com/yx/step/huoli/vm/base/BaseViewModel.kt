/*
 * An abstract base that adds no members to ViewModel.
 */
package com.yx.step.huoli.vm.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
