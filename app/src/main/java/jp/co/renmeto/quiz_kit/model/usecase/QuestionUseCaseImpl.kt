/*
 * Builds the result-screen text for a quiz question. resultTitle splits the question's description
 * into plain, highlighted and ruby-annotated pieces, and the split depends on the question's kind.
 * resultAnswer calls resultTitle and returns the plain answer only when that title has no strong
 * text. writingModelAnswer turns a semicolon-separated explanation into pairs. The class holds no
 * state.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import androidx.compose.ui.graphics.Color
import jp.co.renmeto.quiz_kit.model.entity.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.buildAnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiQuestion
import jp.co.renmeto.quiz_kit.model.question.Question

class QuestionUseCaseImpl private constructor() : QuestionUseCase {
    companion object {
        /**
         * The constructor is private, so this is the only instance.
         */
        val shared: QuestionUseCase = QuestionUseCaseImpl()
    }

    override fun resultAnswer(question: Question): String? {
        // If the title's strong text is null or empty, the answer is returned separately.
        // Otherwise null is returned.
        return if (resultTitle(question).strong.isNullOrEmpty()) question.answer
        else null
    }

    override fun resultTitle(question: Question): AnnotatedStringWithRuby {
        val description = question.description
        return when (question) {
            is KanjiKakiQuestion -> {
                // A negative furiganaLocation means no furigana, and setRuby then receives null.
                val hasRuby = question.furiganaLocation != -1 && question.furiganaLocation >= 0
                // Both ends are inclusive, so location 2 with length 3 gives 2..4, the furigana
                // span.
                val range = IntRange(question.furiganaLocation, question.furiganaLocation + question.furiganaLength - 1)
                buildAnnotatedStringWithRuby {
                    // anaIchi marks exactly one character, which is replaced by the red, strong
                    // answer. For example, "A_C" with anaIchi 1 and answer "B" gives "A", then a
                    // red "B", then "C".
                    addText(description.substring(0, question.anaIchi))
                    addText(question.answer, Color.Red, strong = true)
                    addText(description.substring(question.anaIchi + 1))
                    setRuby(question.furigana, if (hasRuby) {
                        range
                    } else {
                        null
                    })
                }
            }

            is KanjiYomiQuestion -> {
                val index = description.indexOf(question.description2)
                // indexOf finds only the first match. For "abcde" with description2 "cd", index is
                // 2 and count is 2, so "cd" is highlighted and the ruby covers 2..3. An empty
                // description2 gives index 0 and highlights the whole description.
                val count = question.description2.length.takeIf { it > 0 } ?: description.length
                if (index != -1) {
                    buildAnnotatedStringWithRuby {
                        addText(description.substring(0, index))
                        addText(description.substring(index, index + count), Color.Red, strong = true)
                        addText(description.substring(index + count))
                        // The ruby range ends at index + count - 1 inclusive, the last
                        // highlighted character.
                        setRuby(question.answer, IntRange(index, index + count - 1))
                    }
                } else {
                    // If description2 is not found, the description is shown without highlighting
                    // or ruby.
                    buildAnnotatedStringWithRuby {
                        addText(description)
                    }
                }
            }

            else -> {
                // The description2 segment is drawn with a horizontal divider. The answer follows
                // it in red but not strong, so resultAnswer can still return it.
                if (question.answer.isKanji() && question.description2.isNotEmpty() && description.contains(question.description2)) {
                    val index = description.indexOf(question.description2)
                    buildAnnotatedStringWithRuby {
                        addText(description.substring(0, index))
                        addText(description.substring(index, index + question.description2.length), null, false, horizontalDivider = true)
                        addText(question.answer, Color.Red)
                        addText(description.substring(index + question.description2.length))
                    }
                }else{
                    // The lazy groups pick the first <u>…</u> pair, and any later tags stay in
                    // group 3 as literal text. For example, "x<u>y</u>z" gives "x", a strong "y",
                    // then "z".
                    val result = "(.*?)<u>(.*?)</u>(.*)".toRegex().find(description)
                    if (result != null) {
                        buildAnnotatedStringWithRuby {
                            addText(result.groupValues[1])
                            addText(result.groupValues[2], null, strong = true)
                            addText(result.groupValues[3])
                        }
                    } else {
                        buildAnnotatedStringWithRuby {
                            addText(description)
                        }
                    }
                }
            }
        }
    }

    override fun writingModelAnswer(question: Question): List<Pair<String, String>> {
        // Trimmed items pair up two by two, and an odd trailing item is dropped. For example, "a;
        // b ;c" gives [(a, b)], and an empty string gives no pairs.
        return question.answerExplanation.split(";").map { it.trim() }
            .let { l ->
                (0..l.lastIndex step 2).mapNotNull { index ->
                    (index + 1).takeIf { it < l.size }?.let {
                        l[index] to l[it]
                    }
                }
            }
    }
}
