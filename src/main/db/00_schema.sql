-- The database asset (db_asset), built by `cat src/main/db/*.sql | sqlite3`: the tables first, then
-- the rows of each screen in the files that follow. The screens read `select *` tables by column
-- index, so column order matters.
CREATE TABLE kanji (number INTEGER PRIMARY KEY, kanji TEXT NOT NULL, onyomi TEXT, kunyomi TEXT,
  kakusu INTEGER, bushu TEXT, kanken INTEGER NOT NULL, kunchu TEXT, gazo BLOB);
CREATE TABLE yomi (number INTEGER PRIMARY KEY, kanken INTEGER NOT NULL, mae TEXT, kanji TEXT NOT NULL,
  ato TEXT, yomi TEXT NOT NULL);
CREATE TABLE kokugo4taku (level INTEGER NOT NULL, sublevel INTEGER NOT NULL, number INTEGER NOT NULL,
  kubun TEXT, word TEXT NOT NULL, yomi TEXT NOT NULL, imi TEXT NOT NULL, same1 INTEGER, same2 INTEGER);
CREATE TABLE kokugokana (level INTEGER NOT NULL, seikai TEXT NOT NULL, choice2 TEXT NOT NULL,
  choice3 TEXT, choice4 TEXT);
CREATE TABLE rika4taku (level INTEGER NOT NULL, sublevel INTEGER NOT NULL, mondai TEXT NOT NULL,
  kotae TEXT NOT NULL, choice2 TEXT NOT NULL, choice3 TEXT, choice4 TEXT);
CREATE TABLE kokugobunrui (level INTEGER NOT NULL, title TEXT NOT NULL,
  mondai1 TEXT, mondai2 TEXT, mondai3 TEXT, mondai4 TEXT,
  bunrui1 TEXT, bunrui2 TEXT, bunrui3 TEXT, bunrui4 TEXT,
  kotae1 INTEGER, kotae2 INTEGER, kotae3 INTEGER, kotae4 INTEGER);
CREATE TABLE shakai (id INTEGER PRIMARY KEY, level INTEGER NOT NULL, image TEXT NOT NULL,
  kotae TEXT NOT NULL, kotae2 TEXT NOT NULL, kotae3 TEXT NOT NULL, kotae4 TEXT NOT NULL);
CREATE TABLE shakai2 (number INTEGER PRIMARY KEY, level INTEGER, title TEXT NOT NULL,
  year TEXT NOT NULL, contents TEXT NOT NULL);
CREATE TABLE shakai3 (number INTEGER PRIMARY KEY, level INTEGER, title TEXT NOT NULL,
  year TEXT NOT NULL, contents TEXT NOT NULL);
