package jp.co.renmeto.quiz_kit.view.menu.challengelist

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * The special quiz: all of the category's questions in random order.
 */
class SpecialQuizCell(quiz: Quiz, clickLocker: ClickLocker) :
    QuizCellViewModel(quiz, clickLocker, R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)
