/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.belranix.vyrtrack.viewmodel

import androidx.lifecycle.ViewModel

class AlertDetailDialogViewModel : ViewModel()
