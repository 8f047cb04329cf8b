/*
 * Runs one math question screen that combines a programmatic key pad, a handwriting area and an
 * optional note sheet. Each key press reaches onInputSubmitted through
 * MathKeyPadUserInputView.Delegate. If the input reports itself decided, a UserAnswer goes to the
 * activity; otherwise the partial input is drawn in the MathJax description. onQuestionReady wipes
 * the handwriting and note for each new question. The init block finds every child view and wires
 * the clicks, so the fields are usable only after construction finishes.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import helper.NoteHelper
import userinput.UserInput
import quiz.challenge.base.QuestionContentView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TegakiNoteView
import jp.co.renmeto.quiz_kit.view.challenge.math_jax.MathJaxQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class MathKeyPadQuestionView(challengeActivity: ChallengeActivity) : QuestionContentView(
    challengeActivity,
    R.layout.qk_challenge_math_jax_key_pad_question_content,
    R.id.qk_challenge_question_description,
    0
), MathKeyPadUserInputView.Delegate {
    private val tegakiView: TegakiView
    private val userInputView: MathKeyPadUserInputView
    private val indexView: QuestionIndexViewInterface
    /**
     * Stays null until the first note button press, then is reused, so its content survives
     * repeated openings until onQuestionReady clears it.
     */
    private var noteView: TegakiNoteView? = null
    private fun onClearClicked(view: View) {
        GR.instance.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView.clear()
    }

    private fun onKamiButtonClicked(
        challengeActivity: ChallengeActivity, view: View
    ) {
        // Inflates the note only once; later presses show the same instance again.
        if (this.noteView == null) {
            this.noteView = TegakiNoteView.createFrom(LayoutInflater.from(challengeActivity))
        }
        this.noteView?.let {
            NoteHelper.showNote(it)
        }
    }

    override val questionIndexView: QuestionIndexViewInterface
        get() = indexView

    /**
     * Called after every key press, not only on the confirm key; if there is no current question
     * the press is ignored.
     */
    override fun onInputSubmitted(userInput: UserInput) {
        currentQuestion?.let { q ->
            if (userInput.isDecided()) {
                activity.submitAnswer(
                    UserAnswer(
                        q, userInput.answer(), userInput.isCorrect()
                    )
                )
            } else {
                (descriptionView as MathJaxQuestionDescriptionView?)?.showUserInput(
                    userInput
                )
            }
        }
    }

    override fun onQuestionReady(question: Question) {
        super.onQuestionReady(question)
        tegakiView.clear()
        noteView?.clearAll()
        // Only questions with two or more answer fields get their input drawn before the first key
        // press; single-field questions wait for onInputSubmitted.
        userInputView.userInput?.let { i ->
            if (i.answerFields().size >= 2) {
                (descriptionView as MathJaxQuestionDescriptionView?)?.showUserInput(
                    i
                )
            }
        }
    }

    init {
        tegakiView =
            container.findViewById(R.id.qk_challenge_question_tegaki)
        tegakiView.setTextColor(Color.BLUE)
        userInputView =
            container.findViewById(R.id.qk_challenge_question_user_input)
        userInputView.delegate = this
        indexView = container.findViewById(R.id.qk_challenge_question_index)
        // Hands the key pad to the base class as its input/output view.
        userIOView = userInputView
        container.findViewById<View>(R.id.qk_challenge_question_note_clear_button)
            .setOnClickListener { v: View -> onClearClicked(v) }
        container.findViewById<View>(R.id.qk_challenge_question_kami_button)
            .setOnClickListener { v: View -> onKamiButtonClicked(challengeActivity, v) }
        // INVISIBLE hides the view but keeps its layout space, so the rest of the screen does not
        // shift in safe mode.
        if (challengeActivity.resources.getBoolean(R.bool.qk_safe_mode)) {
            safeModeHiddenView()?.visibility = View.INVISIBLE
        }
    }
}
