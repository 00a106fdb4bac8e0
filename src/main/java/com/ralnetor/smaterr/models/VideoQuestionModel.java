package com.ralnetor.smaterr.models;

/** Reply type of a request no screen makes. */
public class VideoQuestionModel {
}
