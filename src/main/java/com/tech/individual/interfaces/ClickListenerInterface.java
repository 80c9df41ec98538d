package com.tech.individual.interfaces;

/**
 * Reports a tap on a list row, and a tap on its download control, by adapter position.
 */
public interface ClickListenerInterface {

    void onItemClick(int position);

    void onItemClickReply(int position);

}
