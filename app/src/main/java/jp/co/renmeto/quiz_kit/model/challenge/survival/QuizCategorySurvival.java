package jp.co.renmeto.quiz_kit.model.challenge.survival;

import java.util.ArrayList;
import java.util.List;

/**
 * The survival-mode ranking of a quiz category.
 */
public class QuizCategorySurvival {
    /**
     * The public field and getRankings return the same mutable list. A change through either one
     * shows in both.
     */
    public List<SurvivalRanking> mRankings = new ArrayList<>();

    public List<SurvivalRanking> getRankings() {
        return mRankings;
    }
}
