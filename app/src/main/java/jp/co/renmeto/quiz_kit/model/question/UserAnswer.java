package jp.co.renmeto.quiz_kit.model.question;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The user's answer to a question: what was answered, and how it was judged.
 */
public class UserAnswer {
    /**
     * All fields are final, so an answer cannot change once built.
     */
    private final Question question;
    private final AnswerKind answerKind;
    private final String answerText;

    public UserAnswer(@NonNull Question question, @NonNull AnswerKind answerKind, @Nullable String answerText) {
        this.question = question;
        this.answerKind = answerKind;
        this.answerText = answerText;
    }

    /**
     * A written answer, judged right or wrong by the caller.
     */
    public UserAnswer(@NonNull Question question, @Nullable String answerText, boolean isCorrect) {
        // Written answers are only ever MARU or BATSU; this constructor never gives SANKAKU.
        this(question, isCorrect ? AnswerKind.MARU : AnswerKind.BATSU, answerText);
    }

    /**
     * The answer of a question whose time ran out.
     */
    @NonNull
    public static UserAnswer createTimeoverUserAnswer(@NonNull Question question) {
        // The answer text is null only for answers built here or passed null explicitly.
        return new UserAnswer(question, AnswerKind.TIMEOVER, null);
    }

    @NonNull
    public Question getQuestion() {
        return question;
    }

    @NonNull
    public AnswerKind getAnswerKind() {
        return answerKind;
    }

    @Nullable
    public String getAnswerText() {
        return answerText;
    }
}
