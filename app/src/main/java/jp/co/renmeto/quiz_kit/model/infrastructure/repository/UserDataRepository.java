/*
 * Declares the user data the app reads and writes: the course, whether ads are removed, survival
 * ranking records kept by id, and flash-card statuses.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard;
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival;
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType;

public interface UserDataRepository {

    @Nullable String getCourse();

    void setCourse(@Nullable String course);

    boolean isEnableAdFree();

    /**
     * Saving and loading pair up by the same id, and both the saved value and the loaded result
     * may be null.
     */
    void saveRankingData(@Nullable QuizCategorySurvival value, @NonNull String id);
    @Nullable QuizCategorySurvival loadRankingData(@NonNull String id);

    /**
     * Loading returns id-and-status records, while saving takes Ankicard objects.
     */
    @NonNull List<AnkicardDataType> loadAnkicardData();

    void saveAnkicard(@NonNull List<Ankicard> ankicards);
}
