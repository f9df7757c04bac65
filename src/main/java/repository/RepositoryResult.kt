package repository

/**
 * The outcome of a repository call: the data, or the error.
 */
sealed class RepositoryResult {
    data class Success(val data: Any?) : RepositoryResult()
    data class Error(val error: Throwable) : RepositoryResult()
}
