/*
 * Helpers shared by the main-class tests: run captures a job's output, and log reads a log file
 * against a training dictionary.
 */
package main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

import data.Dictionary;
import data.Log;
import support.Output;

/**
 * Runs a main class from the repository root and removes the model files it leaves.
 */
class Models {

  static String run(Output.Job main) throws Exception {
    File root = new File(".");
    // Only .dmp files absent before the run are deleted, in finally, so a failing job also cleans
    // up.
    File[] before = root.listFiles((dir, name) -> name.endsWith(".dmp"));
    try {
      return Output.of(main);
    } finally {
      for (File f : root.listFiles((dir, name) -> name.endsWith(".dmp")))
        if (!Arrays.asList(before).contains(f))
          f.delete();
    }
  }

  static Log log(String file, Dictionary dictionary) throws Exception {
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      return new Log(reader, dictionary);
    }
  }
}
