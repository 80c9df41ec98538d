package com.tech.individual.interfaces;

/**
 * Reports the question row being bound and the previous/next arrows, by row position.
 */
public interface QuestionPrevNextInterface {

    void getPosition(int position);

    void onNext(int position);

    void onPrev(int position);

}
