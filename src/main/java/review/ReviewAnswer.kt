package review

/**
 * The customer's rating of one review question.
 */
data class ReviewAnswer(val questionId: String, val vote: Int)
