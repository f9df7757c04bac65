/*
 * Holds the state for a legal text screen: loadLegalInfo fetches from the repository on an IO
 * coroutine and, on success, publishes the data as html; any other result or exception sets
 * hasError. Compose readers see both through their backing MutableState, so changes trigger
 * recomposition.
 */
package com.mirotra.customer.core.legal.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.common.helpers.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.LegalRepository
import repository.RepositoryResult

class WebLegalViewModel(
    private val repository: LegalRepository,
    private val urlWithoutHtmlData: String = ""
) : ViewModel() {

    private val _hasError: MutableState<Boolean> = mutableStateOf(false)
    val hasError: Boolean get() = _hasError.value
    private val _html: MutableState<String> = mutableStateOf("")
    val html: String get() = _html.value
    fun getUrlWithoutHtml(): String = urlWithoutHtmlData
    fun setHasError(hasError: Boolean) {
        _hasError.value = hasError
    }

    private fun setHtml(html: String) {
        _html.value = html
    }

    /**
     * Nothing triggers a fetch on creation, so html stays empty and hasError false until this is
     * called.
     */
    fun loadLegalInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // When the catch branch runs, result holds no RepositoryResult, so the when below
            // takes its else branch.
            val result = try {
                repository.fetchLegalInfo()
            } catch (e: Exception) {
                Logger.error(e.message)
                setHasError(true)
            }
            when (result) {
                is RepositoryResult.Success -> setHtml(result.data as String)
                else -> setHasError(true)
            }
        }
    }
}
