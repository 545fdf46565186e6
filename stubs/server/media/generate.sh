#!/bin/sh
# Regenerates the stub server's media (Debian: apt-get install -y ffmpeg). Run from this folder.
# A 4-second test pattern as HLS: two video qualities (360p, 480p), two audio languages
# (fa: 440 Hz, en: 660 Hz tone), a WebVTT subtitle track; an SRT copy of the subtitle for the app's
# subtitle_path, a short progressive MP4 trailer and a plain grey PNG placeholder for every image.
set -e
mkdir -p hls
cd hls
for q in "360 640x360 120k" "480 854x480 200k"; do
  set -- $q
  ffmpeg -v error -y -f lavfi -i testsrc2=size=$2:rate=24 -t 4 -c:v libx264 -profile:v baseline -pix_fmt yuv420p \
    -b:v $3 -maxrate $3 -bufsize $3 -g 48 -keyint_min 48 -sc_threshold 0 -an \
    -f hls -hls_time 2 -hls_playlist_type vod -hls_segment_filename "v$1_%d.ts" "v$1.m3u8"
done
for a in "fa 440" "en 660"; do
  set -- $a
  ffmpeg -v error -y -f lavfi -i sine=frequency=$2:duration=4 -c:a aac -b:a 24k -ac 1 -ar 22050 \
    -f hls -hls_time 2 -hls_playlist_type vod -hls_segment_filename "a_$1_%d.ts" "a_$1.m3u8"
done
cd ..
ffmpeg -v error -y -f lavfi -i testsrc2=size=320x180:rate=15 -f lavfi -i sine=frequency=550:duration=3 -t 3 \
  -c:v libx264 -profile:v baseline -pix_fmt yuv420p -b:v 60k -c:a aac -b:a 24k -ac 1 -shortest -movflags +faststart trailer.mp4
ffmpeg -v error -y -f lavfi -i color=c=0x808080:s=300x450 -frames:v 1 placeholder.png
# master.m3u8, sub_fa.m3u8, sub_fa.vtt and sub_fa.srt are written by hand (see the files).
