/*
 * Flow collector that writes each emitted Boolean into the view model's enabledLiveData.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ReportEnabledCollector(
    private val viewModel: ReportViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.enabledLiveData.value = value
    }
}
