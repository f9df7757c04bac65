package repository

/**
 * The outcome of a repository call: the data, or the error.
 */
sealed class RepositoryResult<out T> {
    data class Success<T>(val data: T) : RepositoryResult<T>()
    data class Error(val error: Throwable) : RepositoryResult<Nothing>()
}
